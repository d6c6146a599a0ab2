/*
 * Handles the one-item QQ bottom menu that UserSafeActivity.bindQq opens: choosing the first item
 * records a statistics event and then opens the unbind confirmation through confirmUnbind(4).
 */
package com.velnenex.ui.activity.my.myprofile;

import com.oblatia.framework.statistics.StatisticsHelper;
import com.oblatia.framework.ui.widgets.dialog.bottomdialog.BottomMenuDialog;

class QqUnbindMenuListener implements BottomMenuDialog.OnMenuSelectListener {
    final UserSafeActivity activity;

    QqUnbindMenuListener(UserSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnSelect(int position, String id) {
        if (position == 0) {
            StatisticsHelper.onEvent(activity.hostActivity, "zhbd-qqjb");
            activity.confirmUnbind(4);
        }
    }
}
