package com.quavolix.wukong.receiver;

import android.support.design.widget.TabLayout;

import com.quavolix.anna.plugin.AnnaReceiver;
import com.quavolix.wukong.WuKongReceiver;
import com.quavolix.wukong.WuKongTracker;

/**
 * Tracks onTabSelected as a type-1 click, passing an array whose first slot holds the tab's custom view
 * value.
 */
@AnnaReceiver("** onTabSelected")
public class TabSelectedReceiver extends WuKongReceiver {
    @Override
    public void onReceive(Object target, Object[] args) {
        if (args != null && (target instanceof TabLayout.OnTabSelectedListener)) {
            Object[] tempArgs = new Object[args.length];
            // If several arguments are tabs, the last one wins. The other slots stay null, and
            // with no tab the whole array is null.
            for (Object tab : args) {
                if (tab instanceof TabLayout.Tab) {
                    tempArgs[0] = ((TabLayout.Tab) tab).getCustomView();
                }
            }
            WuKongTracker.trackClickFromArgs(1, tempArgs, null);
        }
    }
}
