/*
 * OK-button handler for the period-length wheel dialog: it takes which as the day count, shows it
 * with a 天 suffix, stores it in mMenstrualDuration and saves it through setAccountIndex, then
 * calls CalendarHelper.updatePeriodEnd, doing all this even when the value is unchanged.
 */
package com.velnenex.menstrualcycle.ui.my.fragment;

import android.content.DialogInterface;

import com.oblatia.framework.context.AppContextProvider;
import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.menstrualcycle.util.AppDataSaver;

class PeriodDurationDialogListener implements DialogInterface.OnClickListener {
    final PeriodSettingFragment fragment;

    PeriodDurationDialogListener(PeriodSettingFragment target) {
        this.fragment = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.mTvMenstrualTime.setText(which + "天");
        fragment.mMenstrualDuration = which;
        AppDataSaver.getInstance(AppContextProvider.getContext()).setAccountIndex(fragment.mMenstrualDuration);
        CalendarHelper.updatePeriodEnd();
    }
}
