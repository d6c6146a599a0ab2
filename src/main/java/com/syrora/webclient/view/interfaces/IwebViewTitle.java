package com.syrora.webclient.view.interfaces;

import android.webkit.WebView;

/**
 * Told the title of the page a web view loaded.
 */
public interface IwebViewTitle {

    void onReceivedTitle(WebView view, String title);
}
