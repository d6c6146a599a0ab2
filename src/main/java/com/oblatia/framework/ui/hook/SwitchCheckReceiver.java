/*
 * Reports switch-button check calls as click type 1 when the receiver is an OnSwitchCheckListener,
 * adding the new checked value as an extra field.
 */
package com.oblatia.framework.ui.hook;

import com.quavolix.anna.plugin.AnnaReceiver;
import com.quavolix.wukong.WuKongReceiver;
import com.quavolix.wukong.WuKongTracker;
import com.oblatia.framework.ui.widgets.switchbutton.SwitchNewButton;

import java.util.HashMap;

@AnnaReceiver(value = "** onSwitchButtonCheck")
public class SwitchCheckReceiver extends WuKongReceiver {
    @Override
    public void onReceive(Object thiz, Object[] args) {
        if (thiz != null && args != null) {
            if (thiz instanceof SwitchNewButton.OnSwitchCheckListener) {
                HashMap<String, Object> settingIds = new HashMap<>();
                // args must hold at least two entries; index 1 becomes isChecked.
                settingIds.put("isChecked", args[1]);
                WuKongTracker.trackClickFromArgs(1, args, settingIds);
            }
        }
    }
}
