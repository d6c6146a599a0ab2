/*
 * Finishes UniqueTimeBIManager.checkExposure. Verify's Boolean result, a second check that the
 * page is enabled and ExposureChecker.isValid together decide visibility, which updateVisibility
 * applies with the stored flag and the caller's callback.
 */
package com.quavolix.wukong.analytics.manager;

import com.quavolix.wukong.core.util.ExposureChecker;
import com.quavolix.wukong.analytics.entity.BiEntity;
import com.oblatia.app.common.callback.CommomCallBack;

class UniqueTimeVisibleCallback implements CommomCallBack {
    final UniqueTimeBIManager manager;
    final BiEntity item;
    /**
     * Holds the isEnabled value from checkExposure, which is true whenever that method builds this
     * callback. It becomes updateVisibility's enable argument and gates only the hiding branch.
     */
    final boolean visibleFlag;
    final CommomCallBack callback;

    UniqueTimeVisibleCallback(UniqueTimeBIManager uniqueTimeBIManager, BiEntity biEntity,
                              boolean visibleFlag, CommomCallBack commomCallBack) {
        this.manager = uniqueTimeBIManager;
        this.item = biEntity;
        this.visibleFlag = visibleFlag;
        this.callback = commomCallBack;
    }

    public void onResult(Object result) {
        boolean visible = false;
        boolean passed = ((Boolean) result).booleanValue();

        // A null item, a page that is now disabled, a failed check or an invalid entity all count
        // as hidden.
        if (!(item == null
                || !PageManager.getInstance().isEnabledPage(this.item.pageId)
                || !passed
                || !ExposureChecker.isValid(item))) {
            visible = true;
        }
        this.manager.updateVisibility(visible, item, visibleFlag, callback);
    }
}
