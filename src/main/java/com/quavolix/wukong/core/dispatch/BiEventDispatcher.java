package com.quavolix.wukong.core.dispatch;

import com.oblatia.framework.summer.IStat;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.quavolix.wukong.analytics.entity.BiEntity;
import com.quavolix.wukong.core.util.WuKongLogger;

import java.util.HashMap;

/**
 * Reports an exposed entity: to its own listener when it has one, otherwise as a "/whmd-bg"
 * statistics event.
 */
public class BiEventDispatcher {
    private static final String TAG = "BiEventDispatcher";

    private static class Holder {
        private static final BiEventDispatcher INSTANCE = new BiEventDispatcher();
    }

    public static BiEventDispatcher getInstance() {
        return Holder.INSTANCE;
    }

    public void dispatch(BiEntity entity) {
        if (entity == null || !entity.exposed) {
            return;
        }
        if (entity.exposureListener != null) {
            entity.exposureListener.onExposure(true, entity.exposureTag, entity.getExposureParams());
            return;
        }
        HashMap<String, Object> map = new HashMap<>(entity.toMap());
        WuKongLogger.log(TAG, "dispatch:", map);
        ProtocolInterpreter.getDefault().create(IStat.class).onEventGa("/whmd-bg", map);
    }
}
