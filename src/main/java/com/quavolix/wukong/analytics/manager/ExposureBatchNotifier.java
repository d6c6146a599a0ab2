/*
 * Runs after updateExposureState. On a true result it tells the listeners of the entity held by
 * the owning BatchExposureCheckCallback.
 */
package com.quavolix.wukong.analytics.manager;

import com.quavolix.wukong.analytics.entity.BiEntity;
import com.oblatia.app.common.callback.CommomCallBack;

class ExposureBatchNotifier implements CommomCallBack {
    final BatchExposureCheckCallback owner;

    ExposureBatchNotifier(BatchExposureCheckCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object result) {
        // The result must be a non-null Boolean. Each listener is called only if set, and gets
        // true, the tags and the entity's map form.
        if ((Boolean) result) {
            BiEntity e = owner.entity;
            if (e.exposureListener != null) {
                e.exposureListener.onExposure(true, e.tags, e.toMap());
            }
            BiEntity ee = owner.entity;
            if (ee.newExposureListener != null) {
                ee.newExposureListener.onExposure(true, ee.tags, ee.toMap());
            }
        }
    }
}
