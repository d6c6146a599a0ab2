/*
 * Runnable that carries a manager, an entity and a callback from postVisibilityCheck to a later
 * run on the view's queue, where it calls that manager's checkExposure with the stored entity and
 * callback.
 */
package com.quavolix.wukong.analytics.manager;

import com.quavolix.wukong.analytics.entity.BiEntity;
import com.oblatia.app.common.callback.CommomCallBack;

class BIManagerTask implements Runnable {
    final AbstractBIManager manager;
    final BiEntity item;
    final CommomCallBack callback;

    BIManagerTask(AbstractBIManager abstractBIManager, BiEntity biEntity,
                  CommomCallBack commomCallBack) {
        this.manager = abstractBIManager;
        this.item = biEntity;
        this.callback = commomCallBack;
    }

    public void run() {
        this.manager.checkExposure(this.item, this.callback);
    }
}
