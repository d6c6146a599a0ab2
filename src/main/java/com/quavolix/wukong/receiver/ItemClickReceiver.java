/*
 * Reports each intercepted onItemClick on an AdapterView.OnItemClickListener as a type-1 click on
 * the item view. In debug builds with showViewKeyToast set, it also toasts the second
 * semicolon-separated part of that view's bi_viewkey tag.
 */
package com.quavolix.wukong.receiver;

import android.view.View;
import android.widget.AdapterView;

import com.quavolix.anna.plugin.AnnaReceiver;
import com.quavolix.wukong.R;
import com.quavolix.wukong.WuKongReceiver;
import com.quavolix.wukong.WuKongTracker;
import com.quavolix.wukong.core.util.BiEntityPreparer;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.core.StringUtils;

@AnnaReceiver("** onItemClick")
public class ItemClickReceiver extends WuKongReceiver {
    @Override
    public void onReceive(Object target, Object[] args) {
        // The guard expects the four onItemClick arguments, parent, view, position and id, with
        // the clicked item view at index 1; any other shape is ignored.
        if (target != null && args != null && (target instanceof AdapterView.OnItemClickListener) && args != null && args.length == 4 && args[1] != null && (args[1] instanceof View)) {
            WuKongTracker.trackClick(1, (View) args[1], null);
            Object clickView = null;
            if (ConfigManager.isDebug(AppContextProvider.getContext()) && BiEntityPreparer.showViewKeyToast) {
                // Starting at index 1 skips the parent AdapterView, and since the guard already
                // proved args[1] is a View, the loop always stops there.
                int i = 1;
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
                    // Example: a tag "a;b" toasts "b"; a tag without a non-empty second part shows
                    // nothing.
                    String[] values = ((String) ((View) clickView).getTag(R.id.bi_viewkey)).split(";");
                    if (values.length > 1 && StringUtils.isNotEmpty(values[1])) {
                        ToastUtils.showToast(AppContextProvider.getContext(), values[1]);
                    }
                }
            }
        }
    }
}
