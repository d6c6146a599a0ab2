package com.ralrazo.framework.summer.data;

public class ConfigProtocolKey {
    /**
     * Qualified class name as plain text; moving that class requires editing it.
     */
    public static String value = "com.oblatia.framework.ui.configlist.ConfigProtocol";
}
