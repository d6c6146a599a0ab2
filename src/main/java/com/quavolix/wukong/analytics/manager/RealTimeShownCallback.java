/*
 * Handles the answer of updateVisibility for an entity that UniqueRealTimeBIManager shows
 * directly. On true it caches the entity in PageManager and then notifies each exposure listener
 * that is set, passing the entity's data and params. On false it does nothing.
 */
package com.quavolix.wukong.analytics.manager;

import com.quavolix.wukong.analytics.entity.BiEntity;
import com.oblatia.app.common.callback.CommomCallBack;

class RealTimeShownCallback implements CommomCallBack {
    final UniqueRealTimeBIManager manager;
    final BiEntity item;

    RealTimeShownCallback(UniqueRealTimeBIManager uniqueRealTimeBIManager, BiEntity biEntity) {
        this.manager = uniqueRealTimeBIManager;
        this.item = biEntity;
    }

    public void onResult(Object result) {
        if (((Boolean) result).booleanValue()) {
            // onViewChanged returns early for an entity that PageManager reports as cached, so
            // once cached the entity is not processed again on later view changes.
            PageManager.getInstance().cacheEntity(this.item);
            if (this.item.exposureListener != null) {
                this.item.exposureListener.onExposure(true, this.item.data, this.item.getParams());
            }
            if (this.item.newExposureListener != null) {
                this.item.newExposureListener.onExposure(true, this.item.data, this.item.getParams());
            }
        }
    }
}
