package com.oblatia.sdk.common.http;

import java.util.Map;

/**
 * Makes the common headers of a request.
 */
public interface HttpBizProtocol {
    Map<String, String> generate();
}
