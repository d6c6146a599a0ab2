/*
 * A background task queued by PushManager.uploadRegId. It calls the helper's syncRegId with
 * enabled as the first and third arguments and false as the second; onFinish does nothing with the
 * result.
 */
package com.velnenex.menstrualcycle.push;

import com.oblatia.sdk.common.taskold.ThreadUtil;

class RegSyncTask implements ThreadUtil.ITasker{
    final PushManager manager;
    final boolean enabled;
    RegSyncTask(PushManager pushManager, boolean enabled) {
        this.manager =pushManager;
        this.enabled = enabled;
    }

    @Override
    public Object onExcute() {
        return manager.helper.syncRegId(enabled, false, enabled);
    }

    @Override
    public void onFinish(Object result) {

    }
}
