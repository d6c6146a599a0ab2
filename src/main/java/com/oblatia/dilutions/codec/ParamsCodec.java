package com.oblatia.dilutions.codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The "params" query value of a route: Base64 of a JSON text.
 */
public class ParamsCodec {

    /** The JSON text of a params value; a text that is no Base64 of JSON comes back as it is. */
    public static String decode(String params) {
        if (params == null || params.length() == 0) {
            return params;
        }
        String trimmed = params.trim();
        if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
            return trimmed;
        }
        for (int flags : new int[]{Base64.DEFAULT, Base64.URL_SAFE}) {
            try {
                String text = new String(Base64.decode(trimmed, flags), StandardCharsets.UTF_8).trim();
                if (text.startsWith("{") || text.startsWith("[")) {
                    return text;
                }
            } catch (IllegalArgumentException ignored) {
            }
        }
        return params;
    }

    public static String encode(String json) {
        if (json == null) {
            return "";
        }
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
