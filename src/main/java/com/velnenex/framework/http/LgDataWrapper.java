package com.velnenex.framework.http;

import com.velnenex.period.base.http.ApiResponse;

/**
 * The server's usual answer ({code, message, data}) with data left as parsed JSON; the callers
 * read it as an ApiResponse.
 */
public class LgDataWrapper extends ApiResponse<Object> {
}
