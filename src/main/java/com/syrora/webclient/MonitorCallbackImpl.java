/*
 * Implements WebMonitorCallBack by storing the callback name the page registers into the
 * activity's jsCallback field, replacing any earlier name.
 */
package com.syrora.webclient;

import com.syrora.webclient.callback.WebMonitorCallBack;

class MonitorCallbackImpl implements WebMonitorCallBack {
    final BrowerActivity activity;

    MonitorCallbackImpl(BrowerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGoBackMonitor(String callback) {
        activity.jsCallback = callback;
    }
}
