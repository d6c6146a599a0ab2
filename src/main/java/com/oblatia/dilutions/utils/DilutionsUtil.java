package com.oblatia.dilutions.utils;

import com.oblatia.dilutions.codec.ParamsCodec;

/**
 * Route helpers.
 */
public class DilutionsUtil {
    public static String decodeParams(String params) {
        return ParamsCodec.decode(params);
    }
}
