/*
 * Process-wide int flag, 0 until set, that V2Interceptor reads to send a hometype header when it
 * equals 1.
 */
package com.oblatia.framework.ui.http;

public class HttpStateHolder {

    private static int errorState;

    public static void setErrorState(int errorState) {
        HttpStateHolder.errorState = errorState;
    }

    public static int getErrorState() {
        return errorState;
    }
}
