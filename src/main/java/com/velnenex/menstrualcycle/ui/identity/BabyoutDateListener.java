package com.velnenex.menstrualcycle.ui.identity;

import com.oblatia.framework.summer.Callback;

import java.util.Calendar;

/**
 * Result of the baby's birth date picker: call(isSelected, year, month (1-12), day).
 */
class BabyoutDateListener implements Callback {
    final IdentitySettingActivity activity;

    BabyoutDateListener(IdentitySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call(Object... params) {
        try {
            if (!(Boolean) params[0]) {
                return null;
            }
            Calendar c = Calendar.getInstance();
            c.set((Integer) params[1], (Integer) params[2] - 1, (Integer) params[3], 0, 0, 0);
            c.set(Calendar.MILLISECOND, 0);
            activity.babyoutDate = c;
            activity.tv_mode_babyout_content.setText(IdentitySettingActivity.YMD_SIMPLE.format(c.getTime()));
            activity.canCommit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
