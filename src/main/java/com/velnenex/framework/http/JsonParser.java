package com.velnenex.framework.http;

import com.alibaba.fastjson.JSON;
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
    public T parse(String json) {
        return JSON.parseObject(json, valueType);
    }
}
