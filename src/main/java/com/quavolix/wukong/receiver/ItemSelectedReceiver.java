/*
 * Reports intercepted onItemSelected calls with four arguments and a View at index 1 as type-1
 * clicks on that selected item view.
 */
package com.quavolix.wukong.receiver;

import android.view.View;
import android.widget.AdapterView;

import com.quavolix.anna.plugin.AnnaReceiver;
import com.quavolix.wukong.WuKongReceiver;
import com.quavolix.wukong.WuKongTracker;

@AnnaReceiver("** onItemSelected")
public class ItemSelectedReceiver extends WuKongReceiver {
    @Override
    public void onReceive(Object target, Object[] args) {
        if (target != null && args != null && (target instanceof AdapterView.OnItemSelectedListener) && args != null && args.length == 4 && args[1] != null && (args[1] instanceof View)) {
            WuKongTracker.trackClick(1, (View) args[1], null);
        }
    }
}
