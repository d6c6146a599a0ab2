/*
 * Receives the visibility result for one entity while a collection holding it is being walked. A
 * true result caches the entity in PageManager and fires both exposure listeners; either result
 * then removes it from the collection.
 */
package com.quavolix.wukong.analytics.manager;

import com.quavolix.wukong.analytics.entity.BiEntity;
import com.oblatia.app.common.callback.CommomCallBack;

import java.util.Iterator;

class RealTimeIteratorCallback implements CommomCallBack {
    final UniqueRealTimeBIManager manager;
    final BiEntity entity;
    final Iterator iterator;

    RealTimeIteratorCallback(UniqueRealTimeBIManager manager, BiEntity biEntity, Iterator iterator) {
        this.manager = manager;
        this.entity = biEntity;
        this.iterator = iterator;
    }

    @Override
    public void onResult(Object isVisibleObject) {
        if (((Boolean) isVisibleObject).booleanValue()) {
            PageManager.getInstance().cacheEntity(this.entity);
            if (this.entity.exposureListener != null) {
                this.entity.exposureListener.onExposure(true, this.entity.eventName, this.entity.getParams());
            }
            if (this.entity.newExposureListener != null) {
                this.entity.newExposureListener.onExposure(true, this.entity.eventName, this.entity.getParams());
            }
        }
        // Runs for false results too, so every checked entity leaves the collection;
        // Iterator.remove drops the element last returned by next and throws IllegalStateException
        // if that element was already removed.
        this.iterator.remove();
    }
}
