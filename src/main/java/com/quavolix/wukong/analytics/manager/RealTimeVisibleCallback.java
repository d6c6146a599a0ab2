/*
 * Finishes checkExposure for the real-time manager: it takes the Boolean from
 * ExposureChecker.verify, checks the conditions again and passes the decision and the caller's
 * callback to updateVisibility.
 */
package com.quavolix.wukong.analytics.manager;

import com.quavolix.wukong.core.util.ExposureChecker;
import com.quavolix.wukong.analytics.entity.BiEntity;
import com.oblatia.app.common.callback.CommomCallBack;

class RealTimeVisibleCallback implements CommomCallBack {
    final UniqueRealTimeBIManager manager;
    final BiEntity item;
    final CommomCallBack callback;

    RealTimeVisibleCallback(UniqueRealTimeBIManager uniqueRealTimeBIManager, BiEntity biEntity,
                            CommomCallBack commomCallBack) {
        this.manager = uniqueRealTimeBIManager;
        this.item = biEntity;
        this.callback = commomCallBack;
    }

    public void onResult(Object result) {
        boolean visible = false;
        // Unlike RealTimeCheckCallback, this callback receives a bare Boolean rather than an
        // array.
        boolean passed = ((Boolean) result).booleanValue();
        // The enabled-page test is repeated at result time, not only before verify in
        // checkExposure. Visible needs a non-null item, an enabled page, a passed check and
        // isValid.
        if (!(this.item == null
                || !PageManager.getInstance().isEnabledPage(this.item.pageId)
                || !passed
                || !ExposureChecker.isValid(this.item))) {
            visible = true;
        }
        this.manager.updateVisibility(visible, this.item, this.callback);
    }
}
