package com.oblatia.sdk.common.http;

/**
 * An API definition a Requester can look up by name.
 */
public interface IAPI {
    boolean matches(String name);
}
