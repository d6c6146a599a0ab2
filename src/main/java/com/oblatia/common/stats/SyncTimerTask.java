/*
 * Timer task that runs ApmSyncManager.handleSync on the Timer's thread at each scheduled tick.
 */
package com.oblatia.common.stats;

import java.util.TimerTask;

class SyncTimerTask extends TimerTask {
    final ApmSyncManager owner;

    SyncTimerTask(ApmSyncManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.handleSync();
    }
}
