/*
 * Runnable bound to a TranscultShareActivity. When run, it finishes that activity only if
 * shareCallbackReceived is still false and the activity is neither finishing nor destroyed, so a
 * finish already under way is not started again.
 */
package com.oblatia.framework.share.ui;

import com.oblatia.sdk.core.LogUtils;

// Closes the activity when the share SDK never reported a result.
class FinishIfNoCallbackTask implements Runnable {
    final TranscultShareActivity activity;

    FinishIfNoCallbackTask(TranscultShareActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            if (!activity.shareCallbackReceived
                    && !activity.isFinishing()
                    && !activity.isDestroyed()) {
                LogUtils.logError("TranscultShareActivity", "SDK分享没有回调，现在进行销毁 onActivityResult ");
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
