package com.quavolix.wukong.analytics.manager;

import com.quavolix.wukong.core.util.ExposureChecker;
import com.quavolix.wukong.analytics.entity.BiEntity;
import com.oblatia.app.common.callback.CommomCallBack;

/**
 * The checkVisible result arrives as an Object array whose first element must be a Boolean.
 */
class RealTimeCheckCallback implements CommomCallBack {
    final UniqueRealTimeBIManager manager;
    final BiEntity item;

    RealTimeCheckCallback(UniqueRealTimeBIManager uniqueRealTimeBIManager, BiEntity biEntity) {
        this.manager = uniqueRealTimeBIManager;
        this.item = biEntity;
    }

    public void onResult(Object obj) {
        boolean z = false;
        boolean booleanValue = ((Boolean) ((Object[]) obj)[0]).booleanValue();
        // The entity counts as visible only if it exists, passed the check and ExposureChecker
        // still finds it valid.
        if (!(this.item == null || !booleanValue || !ExposureChecker.isValid(this.item))) {
            z = true;
        }
        this.manager.updateVisibility(z, this.item, new ShownNotifyCallback(this));
    }
}
