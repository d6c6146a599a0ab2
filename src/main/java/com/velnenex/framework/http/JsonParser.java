package com.velnenex.framework.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.oblatia.sdk.common.http.exception.ParseException;
import com.velnenex.sdk.common.http.ResponseParser;

/**
 * Maps a JSON object text onto the given type.
 */
public class JsonParser<T> implements ResponseParser<T> {

    private final Class<T> valueType;

    public JsonParser(Class<T> valueType) {
        this.valueType = valueType;
    }

    @Override
    public T parse(String json) throws ParseException {
        try {
            return JSON.parseObject(json, valueType);
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }
}
