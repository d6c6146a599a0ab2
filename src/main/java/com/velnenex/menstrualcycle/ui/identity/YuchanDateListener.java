package com.velnenex.menstrualcycle.ui.identity;

import com.oblatia.framework.summer.Callback;

import java.util.Calendar;

/**
 * Result of the due date picker: call(isSelected, calendar).
 */
class YuchanDateListener implements Callback {
    final IdentitySettingActivity activity;

    YuchanDateListener(IdentitySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call(Object... params) {
        try {
            if ((Boolean) params[0] && params[1] != null) {
                activity.onPregnancyDateSet((Calendar) ((Calendar) params[1]).clone());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
