/*
 * Used by RealTimeBIManager.onViewChanged for entities that skip the ratio check. Once
 * notifyExposure reports a change, both exposure listeners of the entity are told.
 */
package com.quavolix.wukong.analytics.manager;

import com.quavolix.wukong.analytics.entity.BiEntity;
import com.oblatia.app.common.callback.CommomCallBack;

class ExposureNotifyCallback implements CommomCallBack {
    final RealTimeBIManager owner;
    final BiEntity entity;

    ExposureNotifyCallback(RealTimeBIManager owner, BiEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void onResult(Object result) {
        // A false result means the exposed flag did not change, so no listener fires.
        if ((Boolean) result) {
            BiEntity e = entity;
            if (e.exposureListener != null) {
                e.exposureListener.onExposure(true, e.tags, e.toMap());
            }
            BiEntity ee = entity;
            if (ee.newExposureListener != null) {
                ee.newExposureListener.onExposure(true, ee.tags, ee.toMap());
            }
        }
    }
}
