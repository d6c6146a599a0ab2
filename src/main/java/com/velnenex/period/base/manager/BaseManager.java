package com.velnenex.period.base.manager;

import android.content.Context;

import com.velnenex.period.base.LgManager;
import com.velnenex.sdk.common.http.HttpProtocol;

/**
 * Base of the modules' data managers (HTTP requests through FrameworkManager).
 */
public class BaseManager extends LgManager {

    protected Context context;

    public BaseManager(Context context) {
        this.context = context;
    }

    /**
     * No protocol of its own: the requests carry the common protocol RequestHelper adds.
     */
    @Override
    public HttpProtocol getHttpBizProtocol() {
        return null;
    }
}
