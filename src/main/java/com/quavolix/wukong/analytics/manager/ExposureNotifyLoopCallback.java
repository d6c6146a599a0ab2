/*
 * Reacts to the outcome of RepeatTimeBIManager.updateExposureState for one entity that
 * onViewChanged found inside the visible range. A true result reports the exposure to both
 * listeners and drops the entity from the page list being walked.
 */
package com.quavolix.wukong.analytics.manager;

import com.oblatia.app.common.callback.CommomCallBack;
import com.quavolix.wukong.analytics.entity.BiEntity;

import java.util.Iterator;

class ExposureNotifyLoopCallback implements CommomCallBack {
    final RepeatTimeBIManager owner;
    final BiEntity entity;
    final Iterator iterator;

    ExposureNotifyLoopCallback(RepeatTimeBIManager owner, BiEntity entity, Iterator iterator) {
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
            // Iterator.remove() deletes the element last returned by next(), so this must run
            // before the onViewChanged loop advances to the next entity.
            iterator.remove();
        }
    }
}
