/*
 * Loads the cycle record stored under a key and applies it to an
 * AnalysisMenstrualHealthController. onExcute fetches the record through the cycle manager.
 * onFinish converts the record with access$4100 and stores the result in exceptionModel. When that
 * result is non-null, it applies access$4200 with the model and then notifies finishListener.
 */
package com.velnenex.calendar.activity.period;

import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.velnenex.calendar.model.MenstrualAnalysisModel;

class HealthAnalysisTask implements ThreadUtil.ITasker {

    final AnalysisMenstrualHealthController controller;
    final String key;
    final MenstrualAnalysisModel model;

    HealthAnalysisTask(AnalysisMenstrualHealthController host, String key, MenstrualAnalysisModel model){
        this.controller = host;
        this.key = key;
        this.model = model;
    }

    @Override
    public Object onExcute() {
        return controller.analysisController.getCycleManager().loadByKey(key);
    }

    @Override
    public void onFinish(Object t) {

        // A null load ends here without touching exceptionModel or calling the listener.
        if (t == null)
            return;

        controller.exceptionModel = AnalysisMenstrualHealthController.access$4100(controller, t);

        // finishListener fires only when exceptionModel is non-null, and only if a listener has
        // been set.
        if (controller.exceptionModel != null) {
            AnalysisMenstrualHealthController.access$4200(controller, controller.exceptionModel, model);
            if (controller.finishListener != null)
                controller.finishListener.onFinish();
        }
    }

}
