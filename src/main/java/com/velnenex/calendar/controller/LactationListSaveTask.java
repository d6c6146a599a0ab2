/*
 * Network task that wraps its one LactationModel in a new single-element list and uploads it
 * through the controller's lactationManager.uploadRecords, using a fresh HttpHelper on each run.
 */
package com.velnenex.calendar.controller;

import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.wrapper.task.HttpRunnable;
import com.velnenex.calendar.model.LactationModel;

import java.util.ArrayList;
import java.util.List;

class LactationListSaveTask extends HttpRunnable {
    final LactationController controller;
    final LactationModel model;
    LactationListSaveTask(LactationController controller,LactationModel model) {
        this.controller = controller;
        this.model = model;
    }

    @Override
    public void run() {
        // A new list is built on every run, so the model is sent as a batch of exactly one.
        List<LactationModel> list=new ArrayList<>();
        list.add(model);
        controller.lactationManager.uploadRecords(new HttpHelper(),list);
    }

}
