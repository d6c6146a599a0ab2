/*
 * Network task that syncs lactation records and then requests records with argument 1 when the
 * sync reports true or force is set.
 */
package com.velnenex.calendar.controller;

import com.oblatia.sdk.wrapper.task.HttpRunnable;

class LactationRefreshTask extends HttpRunnable {
    final LactationController controller;
    final boolean force;

    LactationRefreshTask(LactationController controller, boolean force) {
        this.controller = controller;
        this.force = force;
    }

    @Override
    public void run() {
        // syncRecords always runs first; force only decides whether requestRecords follows.
        if(controller.lactationManager.syncRecords()||force) {
            controller.lactationManager.requestRecords(1);
        }
    }

}
