/*
 * OK-button handler for the cycle-length wheel dialog: it takes which as the chosen day count,
 * shows it with a 天 suffix on the fragment's label, stores it in mMenstrualCircle and writes it to
 * AppDataSaver as the account count.
 */
package com.velnenex.menstrualcycle.ui.my.fragment;

import android.content.DialogInterface;

import com.oblatia.framework.context.AppContextProvider;
import com.velnenex.calendar.event.TypedResult;
import com.velnenex.calendar.mananger.js.CalendarJsManager;
import com.velnenex.menstrualcycle.util.AppDataSaver;

import org.greenrobot.eventbus.EventBus;

class PeriodCircleDialogListener implements DialogInterface.OnClickListener {
    final PeriodSettingFragment fragment;

    PeriodCircleDialogListener(PeriodSettingFragment target) {
        this.fragment = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.mTvMenstrualCycle.setText(which + "天");
        fragment.mMenstrualCircle = which;
        // Read the stored count before overwriting it, so the events below are posted only on a
        // real change; picking 28 when 28 is already stored posts nothing, and event 1005 also
        // requires averaging to be enabled by the user.
        int dMenstrualCircle = AppDataSaver.getInstance(AppContextProvider.getContext()).getAccountCount();
        AppDataSaver.getInstance(AppContextProvider.getContext()).setAccountCount(fragment.mMenstrualCircle);
        if (fragment.mMenstrualCircle != dMenstrualCircle) {
            if (CalendarJsManager.getInstance(AppContextProvider.getContext()).isAverageEnabledByUser()) {
                EventBus.getDefault().post(new TypedResult(1005));
            }
            EventBus.getDefault().post(new TypedResult(1004));
        }
    }
}
