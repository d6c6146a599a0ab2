package com.velnenex.framework.requester;

import com.velnenex.sdk.common.http.HttpProtocol;

/**
 * Makes the client of an API interface whose requests carry the given headers.
 */
public interface Requester {
    <T> T create(Class<T> service, HttpProtocol protocol);
}
