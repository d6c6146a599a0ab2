package com.velnenex.sdk.common.http;

import com.oblatia.sdk.common.http.exception.ParseException;

/**
 * Turns a response body into a value; a body that does not parse throws ParseException.
 */
public interface ResponseParser<T> {
    T parse(String body) throws ParseException;
}
