/*
 * Runnable posted to the main looper after a successful report request. It passes the response
 * body to the owning task's callback, or does nothing if that callback is null.
 */
package com.oblatia.framework.ui.floatphone;

import com.oblatia.app.common.callback.CommomCallBack;

class CallbackResultTask implements Runnable {
    final DiagnoseRequestTask owner;
    final String result;

    CallbackResultTask(DiagnoseRequestTask owner, String result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        CommomCallBack callback = owner.callback;
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
