/*
 * Turns the visibility result of ExposureChecker.viewIsValidShownExtend into a visible or
 * invisible report for RepeatTimeBIManager.updateExposureState, forwarding the caller's callback
 * unchanged.
 */
package com.quavolix.wukong.analytics.manager;

import com.oblatia.app.common.callback.CommomCallBack;
import com.quavolix.wukong.core.util.ExposureChecker;
import com.quavolix.wukong.analytics.entity.BiEntity;

class RepeatTimeCheckCallback implements CommomCallBack {
    final RepeatTimeBIManager owner;
    final BiEntity entity;
    final CommomCallBack callback;

    RepeatTimeCheckCallback(RepeatTimeBIManager owner, BiEntity entity, CommomCallBack callback) {
        this.owner = owner;
        this.entity = entity;
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        Object[] msg = (Object[]) result;
        boolean isVisiable = (boolean) msg[0];
        String message = (String) msg[1];

        boolean isExposure = false;
        // The page is checked again when the result arrives; a null entity, a disabled page, a
        // not-visible flag or a rejection by isValidShown all report invisible, which can end an
        // open stretch.
        if (entity != null && PageManager.getInstance().isEnabledPage(entity.pageKey)) {
            if (isVisiable) {
                isExposure = ExposureChecker.isValidShown(entity);
            }
        }
        owner.updateExposureState(isExposure, message, entity, callback);
    }
}
