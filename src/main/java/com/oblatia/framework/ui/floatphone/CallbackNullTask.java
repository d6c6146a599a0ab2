/*
 * Runnable posted to the main looper when a report request fails or throws. It calls the owning
 * task's callback with null, or does nothing if no callback was given.
 */
package com.oblatia.framework.ui.floatphone;

import com.oblatia.app.common.callback.CommomCallBack;

class CallbackNullTask implements Runnable {
    final DiagnoseRequestTask owner;

    CallbackNullTask(DiagnoseRequestTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        CommomCallBack callback = owner.callback;
        if (callback != null) {
            callback.onResult(null);
        }
    }
}
