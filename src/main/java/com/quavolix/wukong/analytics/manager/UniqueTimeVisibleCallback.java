package com.quavolix.wukong.analytics.manager;

import com.quavolix.wukong.core.util.ExposureChecker;
import com.quavolix.wukong.analytics.entity.BiEntity;
import com.oblatia.app.common.callback.CommomCallBack;

/**
 * visibleFlag is the page-enabled value captured by checkExposure. It is always true there,
 * because disabled pages return before verify. Enablement is tested again at result time.
 */
class UniqueTimeVisibleCallback implements CommomCallBack {
    final UniqueTimeBIManager manager;
    final BiEntity item;
    final boolean visibleFlag;
    final CommomCallBack callback;

    UniqueTimeVisibleCallback(UniqueTimeBIManager uniqueTimeBIManager, BiEntity biEntity,
                              boolean z, CommomCallBack commomCallBack) {
        this.manager = uniqueTimeBIManager;
        this.item = biEntity;
        this.visibleFlag = z;
        this.callback = commomCallBack;
    }

    public void onResult(Object obj) {
        boolean z = false;
        boolean booleanValue = ((Boolean) obj).booleanValue();

        // Any failed condition treats the entity as hidden. With visibleFlag true, a previously
        // visible entity then reports its exposure.
        if (!(item == null
                || !PageManager.getInstance().isEnabledPage(this.item.pageId)
                || !booleanValue
                || !ExposureChecker.isValid(item))) {
            z = true;
        }
        this.manager.updateVisibility(z, item, visibleFlag, callback);
    }
}
