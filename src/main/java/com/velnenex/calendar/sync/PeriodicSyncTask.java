package com.velnenex.calendar.sync;

import java.util.TimerTask;

/**
 * The timer task of SynchroController.startTimer: each run starts an automatic background sync
 * while the controller's sync is enabled.
 */
class PeriodicSyncTask extends TimerTask {
    final SynchroController controller;

    PeriodicSyncTask(SynchroController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.enabled && controller.isSyncEnabled()) {
            controller.syncInBackground(false, true);
        }
    }
}
