/*
 * Its static string value equals the simple name of IFrameworkFunction in this package.
 */
package com.ralrazo.framework.summer.data;

public class IFramework {
    public static String value = "IFrameworkFunction";
}
