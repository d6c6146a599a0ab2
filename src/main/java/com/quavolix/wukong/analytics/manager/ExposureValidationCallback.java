/*
 * Receives the result of ExposureChecker.viewIsValidShownExtend for one entity during
 * RepeatTimeBIManager.onViewChanged's loop and feeds it into updateExposureState, chaining
 * ExposureValidatedCallback to act on the outcome.
 */
package com.quavolix.wukong.analytics.manager;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.sdk.core.LogUtils;
import com.quavolix.wukong.core.util.ExposureChecker;
import com.quavolix.wukong.analytics.entity.BiEntity;

import java.util.Iterator;

class ExposureValidationCallback implements CommomCallBack {
    final RepeatTimeBIManager owner;
    final BiEntity entity;
    final Iterator iterator;

    ExposureValidationCallback(RepeatTimeBIManager owner, BiEntity entity, Iterator iterator) {
        this.owner = owner;
        this.entity = entity;
        this.iterator = iterator;
    }

    @Override
    public void onResult(Object result) {
        // The result is an Object[] whose first item is the visibility flag and second a message;
        // the message is passed on so updateExposureState can inspect it.
        Object[] msg = (Object[]) result;
        boolean isVisiable = (boolean) msg[0];
        String message = (String) msg[1];


        boolean isExposure = false;
        // Counts as exposed only when the checker reports visible and isValidShown also accepts
        // the entity.
        if (isVisiable) {
            isExposure = entity != null && ExposureChecker.isValidShown(entity);
        }
        LogUtils.logInfoFormatted("RepeatTimeBIManager", "viewIsValidShownExtend：" + entity.position + " isVisiable:" + isExposure
                + " message:" + message);

        owner.updateExposureState(isExposure, message, entity, new ExposureValidatedCallback(ExposureValidationCallback.this));
    }
}
