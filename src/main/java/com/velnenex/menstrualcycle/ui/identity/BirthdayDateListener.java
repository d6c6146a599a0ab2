package com.velnenex.menstrualcycle.ui.identity;

import com.oblatia.framework.summer.Callback;

/**
 * Result of the birthday picker: call(isSelected, year, month (1-12), day).
 */
class BirthdayDateListener implements Callback {
    final IdentitySettingActivity activity;

    BirthdayDateListener(IdentitySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call(Object... params) {
        try {
            if (!(Boolean) params[0]) {
                return null;
            }
            activity.birthdayYear = (Integer) params[1];
            activity.birthdayMonth = (Integer) params[2];
            activity.birthdayDay = (Integer) params[3];
            activity.tv_birthday_content.setText(activity.birthdayYear + "年" + activity.birthdayMonth + "月" + activity.birthdayDay + "日");
            activity.canCommit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
