package com.ralrazo.framework.summer.data;

public class MessageModuleStub {
    /**
     * Qualified class name as plain text; the compiler does not verify it.
     */
    public static String value = "com.oblatia.message.summer.MessageModuleFunction";
}
