package com.oblatia.framework.ui.listener;

/**
 * Callback with one result object.
 */
public interface OnCallBackListener {
    void OnCallBack(Object object);
}
