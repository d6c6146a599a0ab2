package com.oblatia.dilutions.util;

import com.oblatia.dilutions.codec.ParamsCodec;

import java.net.URLDecoder;

/**
 * Decodes a JSON parameter taken from a route URL: percent-escapes first, then the Base64 form
 * of {@link ParamsCodec}; plain JSON comes back as it is.
 */
public class DecodeUtil {

    public static String decode(String params) {
        if (params == null || params.length() == 0) {
            return params;
        }
        String text = params;
        if (text.indexOf('%') >= 0) {
            try {
                text = URLDecoder.decode(text, "UTF-8");
            } catch (Exception ignored) {
                text = params;
            }
        }
        return ParamsCodec.decode(text);
    }
}
