/*
 * Completes RealTimeBIManager.checkExposure. It combines the verify result with page and validity
 * checks, then hands the verdict and the caller's callback to notifyExposure.
 */
package com.quavolix.wukong.analytics.manager;

import com.quavolix.wukong.core.util.ExposureChecker;
import com.quavolix.wukong.analytics.entity.BiEntity;
import com.oblatia.app.common.callback.CommomCallBack;

class ExposureVerifyCallback implements CommomCallBack {
    final RealTimeBIManager owner;
    final BiEntity entity;
    final CommomCallBack callback;

    ExposureVerifyCallback(RealTimeBIManager owner, BiEntity entity, CommomCallBack callback) {
        this.owner = owner;
        this.entity = entity;
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        boolean ret = (boolean) result;
        // Here the result is a plain Boolean, unlike the Object array that ExposureCheckCallback
        // reads. All four conditions must hold.
        boolean isExposed = entity != null && PageManager.getInstance().isEnabledPage(entity.pageId) && ret && ExposureChecker.isValid(entity);
        owner.notifyExposure(isExposed, entity, callback);
    }
}
