package com.oblatia.sdk.common.task.runner;

import com.oblatia.sdk.wrapper.callback.RequestCallback;

/**
 * A network job of a module and method (see {@link BaseTask}).
 */
public class NetworkTask extends BaseTask {

    public NetworkTask(String module, String method, RequestCallback callback) {
        super(module, method, callback);
    }
}
