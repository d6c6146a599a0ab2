package com.syrora.webclient.callback;

/**
 * What the page's script asks of its screen: go back, or close (closeType 1 now, 3 after the
 * delay), then call the script function jsCallback; onCloseClick is the close button.
 */
public interface ViewCloseListener {

    void back();

    void close(int closeType, long delay, String jsCallback);

    void onCloseClick();
}
