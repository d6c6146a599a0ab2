/*
 * Reports an exposure for its RealTimeCheckCallback owner's item once updateVisibility answers
 * true. It caches the entity in PageManager and tells each exposure listener that is set, passing
 * the item's data and params. A false answer leaves everything unchanged.
 */
package com.quavolix.wukong.analytics.manager;

import com.oblatia.app.common.callback.CommomCallBack;

class ShownNotifyCallback implements CommomCallBack {
    final RealTimeCheckCallback owner;

    ShownNotifyCallback(RealTimeCheckCallback realTimeCheckCallback) {
        this.owner = realTimeCheckCallback;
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
