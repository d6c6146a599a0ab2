/*
 * Network task that only calls the controller's lactationManager.syncRecords and ignores the
 * boolean it returns.
 */
package com.velnenex.calendar.controller;

import com.oblatia.sdk.wrapper.task.HttpRunnable;

class LactationSyncTask extends HttpRunnable {
    final LactationController controller;

    LactationSyncTask(LactationController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.lactationManager.syncRecords();
    }

}
