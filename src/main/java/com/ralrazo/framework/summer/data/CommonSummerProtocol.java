package com.ralrazo.framework.summer.data;

/**
 * Exposes one non-final public static string, value, holding a qualified class name.
 */
public class CommonSummerProtocol {
    public static String value = "com.velnenex.framework.ui.protocol.CommonSummerImpl";
}
