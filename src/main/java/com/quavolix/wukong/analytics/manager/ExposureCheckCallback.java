/*
 * Turns an exposure-check result for one entity into a verdict, then passes it to
 * RealTimeBIManager.notifyExposure with an ExposureCheckNotifier that fires the listeners.
 */
package com.quavolix.wukong.analytics.manager;

import com.quavolix.wukong.core.util.ExposureChecker;
import com.quavolix.wukong.analytics.entity.BiEntity;
import com.oblatia.app.common.callback.CommomCallBack;

class ExposureCheckCallback implements CommomCallBack {
    final RealTimeBIManager owner;
    final BiEntity entity;

    ExposureCheckCallback(RealTimeBIManager owner, BiEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void onResult(Object result) {
        //完成了曝光检测
        Object[] values = (Object[]) result;
        // The result is an Object array whose first element is the check's boolean.
        boolean ret = (boolean) values[0];
        boolean isExposed = entity != null && ret && ExposureChecker.isValid(entity);
        owner.notifyExposure(isExposed, entity, new ExposureCheckNotifier(this));
    }
}
