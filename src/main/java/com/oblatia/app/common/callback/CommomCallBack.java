package com.oblatia.app.common.callback;

/**
 * A callback that receives one result of any type.
 */
public interface CommomCallBack {
    void onResult(Object result);
}
