/*
 * Reports the exposure for its UniqueTimeCheckCallback owner's item when updateVisibility answers
 * true, which happens only when a visible entity is hidden. It caches the item in PageManager and
 * notifies each exposure listener that is set, passing the item's data and params.
 */
package com.quavolix.wukong.analytics.manager;

import com.oblatia.app.common.callback.CommomCallBack;

class UniqueTimeNotifyCallback implements CommomCallBack {
    final UniqueTimeCheckCallback owner;

    UniqueTimeNotifyCallback(UniqueTimeCheckCallback uniqueTimeCheckCallback) {
        this.owner = uniqueTimeCheckCallback;
    }

    public void onResult(Object result) {
        if (((Boolean) result).booleanValue()) {
            PageManager.getInstance().cacheEntity(this.owner.item);
            if (this.owner.item.exposureListener != null) {
                this.owner.item.exposureListener.onExposure(true, this.owner.item.data, this.owner.item.getParams());
            }
            if (this.owner.item.newExposureListener != null) {
                this.owner.item.newExposureListener.onExposure(true, this.owner.item.data, this.owner.item.getParams());
            }

        }
    }
}
