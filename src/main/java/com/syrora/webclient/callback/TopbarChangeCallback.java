package com.syrora.webclient.callback;

/**
 * The page's script changes the top bar: its type, the colour and the script's parameters.
 */
public interface TopbarChangeCallback {

    void changeTopbar(int topbarType, int bgColor, String params);
}
