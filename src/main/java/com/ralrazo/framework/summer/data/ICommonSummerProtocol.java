/*
 * Its static string value equals the simple name of CommonSummerProtocol in this package.
 */
package com.ralrazo.framework.summer.data;

public class ICommonSummerProtocol {
    public static String value = "CommonSummerProtocol";
}
