package com.oblatia.common.apm.util;

/**
 * Codes of the HTTP methods in the network metrics: GET 1, POST 2, PUT 3, DELETE 4, HEAD 5,
 * PATCH 6, anything else 0.
 */
public class UrlFormatter {

    public static int format(String method) {
        if (method == null) {
            return 0;
        }
        switch (method.toUpperCase()) {
            case "GET":
                return 1;
            case "POST":
                return 2;
            case "PUT":
                return 3;
            case "DELETE":
                return 4;
            case "HEAD":
                return 5;
            case "PATCH":
                return 6;
            default:
                return 0;
        }
    }
}
