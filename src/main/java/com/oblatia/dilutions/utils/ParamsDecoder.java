package com.oblatia.dilutions.utils;

import com.oblatia.dilutions.codec.ParamsCodec;

/**
 * Decodes the "params" query value of a route (see {@link ParamsCodec}).
 */
public class ParamsDecoder {
    public static String decode(String params) {
        return ParamsCodec.decode(params);
    }
}
