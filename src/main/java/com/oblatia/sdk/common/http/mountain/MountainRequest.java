package com.oblatia.sdk.common.http.mountain;

/**
 * A built mountain request that gives a call to send it.
 */
public interface MountainRequest {
    HttpCall newCall();
}
