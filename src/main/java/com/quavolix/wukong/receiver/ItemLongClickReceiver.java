/*
 * Reports intercepted onItemLongClick calls with four arguments and a View at index 1 as type-2
 * clicks on that view. onIntercept returns Boolean true for every call.
 */
package com.quavolix.wukong.receiver;

import android.view.View;
import android.widget.AdapterView;

import com.quavolix.anna.plugin.AnnaReceiver;
import com.quavolix.wukong.WuKongReceiver;
import com.quavolix.wukong.WuKongTracker;

@AnnaReceiver("** onItemLongClick")
public class ItemLongClickReceiver extends WuKongReceiver {
    @Override
    public Object onIntercept(String className, Object target, String methodName, Object[] args, String desc) {
        return Boolean.valueOf(true);
    }

    @Override
    public void onReceive(Object target, Object[] args) {
        // Index 1 is the item view among onItemLongClick's parent, view, position and id.
        if (target != null && args != null && (target instanceof AdapterView.OnItemLongClickListener) && args != null && args.length == 4 && args[1] != null && (args[1] instanceof View)) {
            WuKongTracker.trackClick(2, (View) args[1], null);
        }
    }
}
