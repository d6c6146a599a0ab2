/*
 * On a true answer, caches the item in PageManager and notifies each exposure listener that is
 * set, passing its data and params; false does nothing. UniqueTimeBIManager uses it for in-range
 * entities with visibleRatio zero or less and passes visibility true, a path on which
 * updateVisibility answers false.
 */
package com.quavolix.wukong.analytics.manager;

import com.quavolix.wukong.analytics.entity.BiEntity;
import com.oblatia.app.common.callback.CommomCallBack;

class UniqueTimeShownCallback implements CommomCallBack {
    final UniqueTimeBIManager manager;
    final BiEntity item;

    UniqueTimeShownCallback(UniqueTimeBIManager uniqueTimeBIManager, BiEntity biEntity) {
        this.manager = uniqueTimeBIManager;
        this.item = biEntity;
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
    }
}
