/*
 * Completes the hiding of an out-of-range entity during UniqueTimeBIManager.onViewChanged. On true
 * it caches the entity in PageManager and notifies each exposure listener that is set, passing the
 * entity's data and params. In every case it then removes the current element through the iterator
 * the loop is using.
 */
package com.quavolix.wukong.analytics.manager;

import com.quavolix.wukong.analytics.entity.BiEntity;
import com.oblatia.app.common.callback.CommomCallBack;

import java.util.Iterator;

class UniqueTimeIteratorCallback implements CommomCallBack {
    final UniqueTimeBIManager manager;
    final BiEntity item;
    final Iterator iterator;

    UniqueTimeIteratorCallback(UniqueTimeBIManager uniqueTimeBIManager, BiEntity biEntity,
                               Iterator it) {
        this.manager = uniqueTimeBIManager;
        this.item = biEntity;
        this.iterator = it;
    }

    public void onResult(Object result) {
        if (((Boolean) result).booleanValue()) {
            PageManager.getInstance().cacheEntity(this.item);
            if (this.item.exposureListener != null) {
                this.item.exposureListener.onExposure(true, this.item.data, this.item.getParams());
            }
            if (this.item.newExposureListener != null) {
                this.item.newExposureListener.onExposure(true, this.item.data, this.item.getParams());
            }

        }
        // This must run while the loop's current element is this item and before next() is called
        // again; otherwise the wrong entity is removed or the iterator throws
        // IllegalStateException. A second call for the same element also throws.
        iterator.remove();

    }
}
