/*
 * Reports pull-to-refresh calls matched by the annotation's pattern as click type 3, but only when
 * the receiver is an OnPullRefreshListener.
 */
package com.oblatia.framework.ui.hook;

import com.quavolix.anna.plugin.AnnaReceiver;
import com.quavolix.wukong.WuKongReceiver;
import com.quavolix.wukong.WuKongTracker;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshBase;

@AnnaReceiver("** onPullRefresh")
public class PullRefreshReceiver extends WuKongReceiver {
    @Override
    public void onReceive(Object thiz, Object[] args) {
        // A null receiver or argument array leaves the call untracked.
        if (thiz != null && args != null) {
            if (thiz instanceof PullToRefreshBase.OnPullRefreshListener) {
                WuKongTracker.trackClickFromArgs(3, args, null);
            }
        }
    }
}
