package com.ralrazo.framework.summer.data;

public class GendanFunction {
    /**
     * Qualified class name as plain text; the compiler does not verify it.
     */
    public static String value = "com.velnenex.menstrualcycle.protocol.GendanManagerImp";
}
