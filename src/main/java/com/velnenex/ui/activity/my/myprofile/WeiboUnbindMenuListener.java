/*
 * Maps a choice in the Weibo menu built by UserSafeActivity.bindWeibo to an action, using the
 * activity's expired flag to know the menu layout. When expired is true, position 0 re-authorizes
 * and position 1 unbinds. Otherwise unbind is the only item, at position 0, and it goes through
 * the confirmation dialog.
 */
package com.velnenex.ui.activity.my.myprofile;

import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.statistics.StatisticsHelper;
import com.oblatia.framework.ui.widgets.dialog.bottomdialog.BottomMenuDialog;
import com.velnenex.ui.activity.user.login.model.Token;

class WeiboUnbindMenuListener implements BottomMenuDialog.OnMenuSelectListener {
    final UserSafeActivity activity;
    final Token token;

    WeiboUnbindMenuListener(UserSafeActivity activity, Token token) {
        this.activity = activity;
        this.token = token;
    }

    @Override
    public void OnSelect(int position, String id) {
        if (activity.expired) {
            if (position == 0) {
                activity.authorize(ShareType.SINA);
            } else if (position == 1) {
                // The expired path unbinds at once with the held token and skips confirmUnbind.
                activity.unbindAccount(1, token);
                StatisticsHelper.onEvent(activity.hostActivity, "zhbd-wbjb");
            }
        } else {
            if (position == 0) {
                activity.confirmUnbind(1);
            }
        }
    }
}
