package com.velnenex.ui.activity.my.myprofile;

import com.oblatia.framework.ui.widgets.dialog.bottomdialog.BottomMenuDialog;
import com.velnenex.ui.activity.my.binding.BindPhoneActivity;
import com.velnenex.ui.activity.my.binding.BindUiConfig;

/**
 * The change-phone item of the bound phone's menu: opens the bind page to change the number.
 */
class ChangePhoneMenuListener implements BottomMenuDialog.OnMenuSelectListener {
    final UserSafeActivity activity;

    ChangePhoneMenuListener(UserSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnSelect(int position, String title) {
        if (position != 0) {
            return;
        }
        BindUiConfig uiConfig = new BindUiConfig();
        uiConfig.from = 0;
        uiConfig.isChangePhone = true;
        BindPhoneActivity.enterActivity(activity, uiConfig);
    }
}
