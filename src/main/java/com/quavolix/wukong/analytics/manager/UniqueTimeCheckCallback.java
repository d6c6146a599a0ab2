/*
 * Turns the Object array result of ExposureChecker.checkVisible into a visibility decision for
 * UniqueTimeBIManager; the item counts as visible only when it is present, passed and valid. The
 * update always runs with enable true, and a UniqueTimeNotifyCallback reports the exposure if
 * hiding the entity yields true.
 */
package com.quavolix.wukong.analytics.manager;

import com.quavolix.wukong.core.util.ExposureChecker;
import com.quavolix.wukong.analytics.entity.BiEntity;
import com.oblatia.app.common.callback.CommomCallBack;

class UniqueTimeCheckCallback implements CommomCallBack {
    final UniqueTimeBIManager manager;
    final BiEntity item;

    UniqueTimeCheckCallback(UniqueTimeBIManager uniqueTimeBIManager, BiEntity biEntity) {
        this.manager = uniqueTimeBIManager;
        this.item = biEntity;
    }

    public void onResult(Object result) {
        boolean visible = false;
        // The first element must be a Boolean; any other shape fails the cast.
        boolean passed = ((Boolean) ((Object[]) result)[0]).booleanValue();
        if (this.item != null && passed && ExposureChecker.isValid(this.item)) {
            visible = true;
        }
        this.manager.updateVisibility(visible, this.item, true, new UniqueTimeNotifyCallback(this));
    }
}
