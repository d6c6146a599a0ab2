package com.oblatia.sdk.common.http.volley.toolbox;

/**
 * URL parameter helpers; see {@link UrlParamUtil}.
 */
public class UrlParamUtils extends UrlParamUtil {
}
