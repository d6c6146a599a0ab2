/*
 * Reports each intercepted onCheckedChanged call on a CompoundButton.OnCheckedChangeListener as a
 * type-1 click, passing the raw arguments to trackClickFromArgs; null target or args are ignored.
 */
package com.quavolix.wukong.receiver;

import android.widget.CompoundButton;

import com.quavolix.anna.plugin.AnnaReceiver;
import com.quavolix.wukong.WuKongReceiver;
import com.quavolix.wukong.WuKongTracker;

@AnnaReceiver("** onCheckedChanged")
public class CheckedChangeReceiver extends WuKongReceiver {
    @Override
    public void onReceive(Object target, Object[] args) {
        if (target != null && args != null && (target instanceof CompoundButton.OnCheckedChangeListener)) {
            WuKongTracker.trackClickFromArgs(1, args, null);
        }
    }
}
