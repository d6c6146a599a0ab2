package com.syrora.webclient.callback;

/**
 * The page's script asks to be told (through the script function callback) when the user leaves
 * the page.
 */
public interface WebMonitorCallBack {

    void onGoBackMonitor(String callback);
}
