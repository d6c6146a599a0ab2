/*
 * Handler on GaController's ga-thread looper that receives the messages EventPostRunnable sends
 * and passes each GaTask to GaTaskDispatcher. Any failure is printed and ignored, such as a
 * message whose obj is not a GaTask.
 */
package com.oblatia.framework.statistics;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class GaWorkerHandler extends Handler {
    final GaController controller;

    GaWorkerHandler(GaController controller, Looper looper) {
        super(looper);
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            GaTask task = (GaTask) msg.obj;
            GaTaskDispatcher.getInstance().dispatch(task);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
