/*
 * Receives the result of ExposureChecker.checkVisible for one entity in the real-time manager and
 * turns it into a visibility decision. It hands the follow-up report to a ShownNotifyCallback that
 * reads this object's item.
 */
package com.quavolix.wukong.analytics.manager;

import com.quavolix.wukong.core.util.ExposureChecker;
import com.quavolix.wukong.analytics.entity.BiEntity;
import com.oblatia.app.common.callback.CommomCallBack;

class RealTimeCheckCallback implements CommomCallBack {
    final UniqueRealTimeBIManager manager;
    final BiEntity item;

    RealTimeCheckCallback(UniqueRealTimeBIManager uniqueRealTimeBIManager, BiEntity biEntity) {
        this.manager = uniqueRealTimeBIManager;
        this.item = biEntity;
    }

    public void onResult(Object result) {
        boolean visible = false;
        // The result must be an Object array whose first element is a Boolean; any other shape
        // fails the cast.
        boolean passed = ((Boolean) ((Object[]) result)[0]).booleanValue();
        // The entity counts as visible only when the item exists, the check passed and
        // ExposureChecker.isValid accepts it; otherwise updateVisibility treats it as hidden.
        if (!(this.item == null || !passed || !ExposureChecker.isValid(this.item))) {
            visible = true;
        }
        this.manager.updateVisibility(visible, this.item, new ShownNotifyCallback(this));
    }
}
