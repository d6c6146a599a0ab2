/*
 * Handles the one-item WeChat bottom menu that UserSafeActivity.bindWechat opens: choosing the
 * first item records a statistics event and then opens the unbind confirmation through
 * confirmUnbind(2).
 */
package com.velnenex.ui.activity.my.myprofile;

import com.oblatia.framework.statistics.StatisticsHelper;
import com.oblatia.framework.ui.widgets.dialog.bottomdialog.BottomMenuDialog;

class WechatUnbindMenuListener implements BottomMenuDialog.OnMenuSelectListener {
    final UserSafeActivity activity;

    WechatUnbindMenuListener(UserSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnSelect(int position, String id) {
        if (position == 0) {
            StatisticsHelper.onEvent(activity.hostActivity, "zhbd-wxjb");
            activity.confirmUnbind(2);
        }
    }
}
