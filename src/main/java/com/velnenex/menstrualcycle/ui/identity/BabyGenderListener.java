package com.velnenex.menstrualcycle.ui.identity;

import com.oblatia.framework.ui.widgets.wheel.WheelDialog;

/**
 * The baby gender wheel: item 0 is "小公主" (girl, 2), item 1 "小王子" (boy, 1).
 */
class BabyGenderListener implements WheelDialog.OnWheelListener {
    static final int GIRL = 2;
    static final int BOY = 1;
    final IdentitySettingActivity activity;

    BabyGenderListener(IdentitySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int... selected) {
        int position = selected != null && selected.length > 0 ? selected[0] : 0;
        activity.accountLevel = position == 0 ? GIRL : BOY;
        activity.tv_mode_baby_gender_content.setText(activity.genderArry[position == 0 ? 0 : 1]);
        activity.canCommit();
    }
}
