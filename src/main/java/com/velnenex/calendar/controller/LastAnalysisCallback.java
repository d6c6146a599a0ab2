/*
 * Task that reads the analysis controller's cycle manager for its current calculation when run,
 * and passes the result to the listener, or drops it when the listener is null.
 */
package com.velnenex.calendar.controller;

import com.oblatia.framework.ui.listener.OnCallBackListener;
import com.velnenex.calendar.model.MenstrualAnalysisCalculateModel;

class LastAnalysisCallback implements Runnable {

    final AnalysisController controller;
    final OnCallBackListener listener;

    LastAnalysisCallback(AnalysisController controller, OnCallBackListener listener) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public void run() {
        MenstrualAnalysisCalculateModel model = this.controller.cycleManager.getCurrentCalculate();
        if (this.listener != null) {
            this.listener.OnCallBack(model);
        }
    }
}
