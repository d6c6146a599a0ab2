package com.velnenex.menstrualcycle.ui.identity;

import com.oblatia.framework.summer.Callback;

import java.util.Calendar;

/**
 * Result of the "last period start" picker used to work out the due date: call(isSelected,
 * calendar). The due date is that day plus 280 days.
 */
class CalcYuchanDateListener implements Callback {
    final IdentitySettingActivity activity;

    CalcYuchanDateListener(IdentitySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call(Object... params) {
        try {
            if ((Boolean) params[0] && params[1] != null) {
                Calendar due = (Calendar) ((Calendar) params[1]).clone();
                due.add(Calendar.DAY_OF_YEAR, 280);
                activity.onPregnancyDateSet(due);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
