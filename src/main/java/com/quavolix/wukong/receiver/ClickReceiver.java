/*
 * Reports each intercepted onClick on a View.OnClickListener as a type-1 click through
 * trackClickFromArgs. In debug builds with BiEntityPreparer.showViewKeyToast set, it also shows a
 * toast from the first View argument's bi_viewkey tag.
 */
package com.quavolix.wukong.receiver;

import android.view.View;

import com.quavolix.anna.plugin.AnnaReceiver;
import com.quavolix.wukong.R;
import com.quavolix.wukong.WuKongReceiver;
import com.quavolix.wukong.WuKongTracker;
import com.quavolix.wukong.core.util.BiEntityPreparer;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.core.StringUtils;

@AnnaReceiver("** onClick")
public class ClickReceiver extends WuKongReceiver {
    @Override
    public void onReceive(Object target, Object[] args) {
        if (args != null && (target instanceof View.OnClickListener)) {
            WuKongTracker.trackClickFromArgs(1, args, null);
            Object clickView = null;
            // The toast path needs both the debug config and the flag; tracking above happens
            // either way.
            if (ConfigManager.isDebug(AppContextProvider.getContext()) && BiEntityPreparer.showViewKeyToast) {
                int i = 0;
                int length = args.length;
                while (i < length) {
                    Object o = args[i];
                    if (o instanceof View) {
                        clickView = o;
                        break;
                    }
                    i++;
                }
                // Show the second part of the view's BI key as a toast
                if (clickView != null && ((View) clickView).getTag(R.id.bi_viewkey) != null && StringUtils.isNotEmpty((String) ((View) clickView).getTag(R.id.bi_viewkey))) {
                    // The tag is split on semicolons and only the second part is shown. Example:
                    // "a;b" shows "b", while "a" or "a;" shows nothing.
                    String[] values = ((String) ((View) clickView).getTag(R.id.bi_viewkey)).split(";");
                    if (values.length > 1 && StringUtils.isNotEmpty(values[1])) {
                        ToastUtils.showToast(AppContextProvider.getContext(), values[1]);
                    }
                }
            }
        }
    }
}
