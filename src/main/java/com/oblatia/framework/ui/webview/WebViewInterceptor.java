package com.oblatia.framework.ui.webview;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds query parameters and headers to the requests of web pages (registered with
 * WebViewManager.addGlobalInterceptor / addHeaderInterceptor).
 */
public interface WebViewInterceptor {
    /**
     * Parameters appended to the url; null for none.
     */
    Map<String, String> getParams(String url);

    /**
     * Headers sent with the url; null for none.
     */
    Map<String, String> getHeaders(String url);

    /**
     * Changes the final headers of a request in place.
     */
    void interceptHeaders(String url, HashMap<String, String> headers, int requestType);
}
