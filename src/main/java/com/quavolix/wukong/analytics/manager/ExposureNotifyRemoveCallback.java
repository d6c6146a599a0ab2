/*
 * Handles the outcome of RepeatTimeBIManager.updateExposureState for an entity that lies outside
 * the visible range or is hidden. A true result, meaning a finished visible stretch, is reported
 * to both listeners.
 */
package com.quavolix.wukong.analytics.manager;

import com.oblatia.app.common.callback.CommomCallBack;
import com.quavolix.wukong.analytics.entity.BiEntity;

import java.util.Iterator;

class ExposureNotifyRemoveCallback implements CommomCallBack {
    final RepeatTimeBIManager owner;
    final BiEntity entity;
    final Iterator iterator;

    ExposureNotifyRemoveCallback(RepeatTimeBIManager owner, BiEntity entity, Iterator iterator) {
        this.owner = owner;
        this.entity = entity;
        this.iterator = iterator;
    }

    @Override
    public void onResult(Object result) {
        if ((Boolean) result) {
            if (entity.exposureListener != null)
                entity.exposureListener.onExposure(true, entity.exposureTag, entity.getExposureParams());
            if (entity.newExposureListener != null)
                entity.newExposureListener.onExposure(true, entity.exposureTag, entity.getExposureParams());
        }
        // Runs for false results as well, so any call that reaches this callback removes the
        // entity from the page list; when updateExposureState returns early without calling back,
        // the entity stays listed.
        iterator.remove();
    }
}
