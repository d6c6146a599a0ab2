package com.oblatia.sdk.common.http.mountain;

import java.io.IOException;

/**
 * A request that can be sent.
 */
public interface HttpCall {
    HttpResponse execute() throws IOException;
}
