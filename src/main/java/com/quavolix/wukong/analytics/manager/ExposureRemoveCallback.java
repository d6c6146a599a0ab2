/*
 * Handles an entity that left the visible range in RealTimeBIManager.onViewChanged. It fires the
 * entity's listeners if notifyExposure reported a change, then drops the entity from the page
 * list.
 */
package com.quavolix.wukong.analytics.manager;

import com.quavolix.wukong.analytics.entity.BiEntity;
import com.oblatia.app.common.callback.CommomCallBack;

import java.util.Iterator;

class ExposureRemoveCallback implements CommomCallBack {
    final RealTimeBIManager owner;
    final BiEntity entity;
    final Iterator iterator;

    ExposureRemoveCallback(RealTimeBIManager owner, BiEntity entity, Iterator iterator) {
        this.owner = owner;
        this.entity = entity;
        this.iterator = iterator;
    }

    @Override
    public void onResult(Object value) {
        if ((boolean) value) {
            BiEntity e = entity;
            if (e.exposureListener != null) {
                e.exposureListener.onExposure(true, e.tags, e.toMap());
            }
            BiEntity ee = entity;
            if (ee.newExposureListener != null) {
                ee.newExposureListener.onExposure(true, ee.tags, ee.toMap());
            }
        }
        // This runs whatever the result. It must run before the iterator advances, because
        // Iterator.remove deletes the element last returned by next.
        iterator.remove();
    }
}
