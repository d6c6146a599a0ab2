package com.velnenex.framework.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.oblatia.sdk.common.http.exception.ParseException;
import com.velnenex.sdk.common.http.ResponseParser;

import java.util.List;

/**
 * Maps a JSON array text onto a list of the given type.
 */
public class JsonArrayParser<T> implements ResponseParser<List<T>> {

    private final Class<T> valueType;

    public JsonArrayParser(Class<T> valueType) {
        this.valueType = valueType;
    }

    @Override
    public List<T> parse(String json) throws ParseException {
        try {
            return JSON.parseArray(json, valueType);
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }
}
