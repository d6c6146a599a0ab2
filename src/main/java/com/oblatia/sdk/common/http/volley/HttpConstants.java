package com.oblatia.sdk.common.http.volley;

/**
 * Names and defaults of the HTTP layer.
 */
public class HttpConstants {
    public static final String USER_AGENT_KEY = "User-Agent";
    /** Sent when a request names no user agent of its own. */
    public static final String DEFAULT_USER_AGENT = "Mozilla/5.0 (Linux; Android) AppleWebKit/537.36 (KHTML, like Gecko) Mobile";
}
