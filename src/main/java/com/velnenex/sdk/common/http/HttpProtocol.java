package com.velnenex.sdk.common.http;

import com.oblatia.sdk.common.http.HttpBizProtocol;

/**
 * Makes the common headers of a request.
 */
public interface HttpProtocol extends HttpBizProtocol {
}
