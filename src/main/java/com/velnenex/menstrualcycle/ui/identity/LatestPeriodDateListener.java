package com.velnenex.menstrualcycle.ui.identity;

import com.oblatia.framework.summer.Callback;
import com.velnenex.menstrualcycle.R;

import java.util.Calendar;

/**
 * Result of the latest-period date picker: call(isSelected, year, month (1-12), day). A chosen
 * date is shown and kept, then the next empty picker opens.
 */
class LatestPeriodDateListener implements Callback {
    final IdentitySettingActivity activity;

    LatestPeriodDateListener(IdentitySettingActivity activity) {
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
            if (c.after(Calendar.getInstance())) {
                return null;
            }
            activity.latestPeriodDate = c;
            activity.tv_latest_period_content.setText(IdentitySettingActivity.YMD_SIMPLE.format(c.getTime()));
            activity.saveLatestPeriodTime(c.getTimeInMillis());
            activity.showNextEmptyDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
