/*
 * Its static string value equals the simple name of RxAndroidStub in this package.
 */
package com.ralrazo.framework.summer.data;

public class IRxAppUpdateProtocal {
    public static String value = "RxAndroidStub";
}
