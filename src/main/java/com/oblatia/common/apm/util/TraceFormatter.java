package com.oblatia.common.apm.util;

/**
 * Shortens a request url for the network metrics: the query and fragment are dropped, and the
 * scheme and host go when the host is known ("https://a.com/x/y?id=1" with host "a.com" becomes
 * "/x/y").
 */
public class TraceFormatter {

    public static String format(String url, String host) {
        if (url == null) {
            return "";
        }
        String result = url;
        int cut = result.indexOf('?');
        if (cut >= 0) {
            result = result.substring(0, cut);
        }
        cut = result.indexOf('#');
        if (cut >= 0) {
            result = result.substring(0, cut);
        }
        if (host != null && host.length() > 0) {
            int at = result.indexOf(host);
            if (at >= 0) {
                result = result.substring(at + host.length());
                int port = result.startsWith(":") ? result.indexOf('/') : 0;
                if (port > 0) {
                    result = result.substring(port);
                }
            }
        }
        return result.length() == 0 ? "/" : result;
    }
}
