/*
 * Reports intercepted onLongClick calls on a View.OnLongClickListener as type-2 clicks from the
 * raw arguments. onIntercept returns Boolean true for every call.
 */
package com.quavolix.wukong.receiver;

import android.view.View;

import com.quavolix.anna.plugin.AnnaReceiver;
import com.quavolix.wukong.WuKongReceiver;
import com.quavolix.wukong.WuKongTracker;

@AnnaReceiver("** onLongClick")
public class LongClickReceiver extends WuKongReceiver {
    @Override
    public Object onIntercept(String className, Object target, String methodName, Object[] args, String desc) {
        return Boolean.valueOf(true);
    }

    @Override
    public void onReceive(Object target, Object[] args) {
        if (args != null && (target instanceof View.OnLongClickListener)) {
            WuKongTracker.trackClickFromArgs(2, args, null);
        }
    }
}
