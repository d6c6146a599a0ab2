/*
 * Handles the visibility result for a UniqueBIManager entity: the first time it is judged shown,
 * it is marked visible, cached in PageManager and reported to both listeners. Only msg[0] of the
 * result array is read.
 */
package com.quavolix.wukong.analytics.manager;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.sdk.core.LogUtils;
import com.quavolix.wukong.core.util.ExposureChecker;
import com.quavolix.wukong.analytics.entity.BiEntity;

class UniqueBIManagerCallback implements CommomCallBack {
    final UniqueBIManager owner;
    final BiEntity entity;

    UniqueBIManagerCallback(UniqueBIManager owner, BiEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void onResult(Object result) {
        Object[] msg = (Object[]) result;
        boolean isVisiable = (boolean) msg[0];

        boolean isExposure = false;
        if (entity != null && isVisiable) {
            isExposure = ExposureChecker.isValidShown(entity);
        }
        if (isExposure) {
            // This callback never clears isVisible, so while it stays true further results for the
            // entity report nothing; an invisible result changes nothing here either.
            if (!entity.isVisible) {
                entity.isVisible = true;
                LogUtils.logErrorFormatted("UniqueBIManager", "可见了，曝光:" + entity.position);
                PageManager.getInstance().cacheEntity(entity);
                if (entity.exposureListener != null)
                    entity.exposureListener.onExposure(true, entity.exposureTag, entity.getExposureParams());
                if (entity.newExposureListener != null)
                    entity.newExposureListener.onExposure(true, entity.exposureTag, entity.getExposureParams());
            }
        }
    }
}
