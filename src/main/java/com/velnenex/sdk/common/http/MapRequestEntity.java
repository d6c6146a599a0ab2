package com.velnenex.sdk.common.http;

import java.util.Map;

/**
 * Request parameters given as a map (see {@link MapParams}).
 */
public class MapRequestEntity extends MapParams {

    public MapRequestEntity(Map<String, ?> params) {
        super(params);
    }
}
