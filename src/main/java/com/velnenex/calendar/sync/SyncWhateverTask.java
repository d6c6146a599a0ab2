package com.velnenex.calendar.sync;

import com.oblatia.framework.util.AppUtil;
import com.velnenex.calendar.listener.OnSyncListener;

/**
 * The background job of SynchroController.syncInBackground: runs doAutoSync (forced when
 * isJpGuo is set) and, when this run takes the first-launches reset branch, posts a ResetEvent
 * once the sync has completed.
 */
class SyncWhateverTask implements Runnable {
    final SynchroController controller;
    final boolean isJpGuo;
    final boolean autoFlag;

    SyncWhateverTask(SynchroController controller, boolean isJpGuo, boolean autoFlag) {
        this.controller = controller;
        this.isJpGuo = isJpGuo;
        this.autoFlag = autoFlag;
    }

    @Override
    public void run() {
        // Read before the sync: notifySyncFinished clears the reset flag.
        final boolean reset = AppUtil.getLaunchCount(controller.context) <= 2
                && controller.isResetNeeded();
        controller.doAutoSync(isJpGuo, autoFlag, new OnSyncListener() {
            @Override
            public void onComplete(boolean isSuccess) {
                if (reset && isSuccess) {
                    controller.postResetEvent();
                }
            }

            @Override
            public void onFail(String message) {
            }

            @Override
            public void onException(String message) {
            }

            @Override
            public void onNotLogin() {
            }
        });
    }
}
