/*
 * Network task that uploads its one LactationModel through the controller's
 * lactationManager.uploadRecord, creating a new HttpHelper for each run.
 */
package com.velnenex.calendar.controller;

import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.wrapper.task.HttpRunnable;
import com.velnenex.calendar.model.LactationModel;

class LactationRecordSaveTask extends HttpRunnable {
    final LactationController controller;
    final LactationModel model;
    LactationRecordSaveTask(LactationController controller,LactationModel model) {
        this.controller = controller;
        this.model = model;
    }

    @Override
    public void run() {
        controller.lactationManager.uploadRecord(new HttpHelper(),model);
    }

}
