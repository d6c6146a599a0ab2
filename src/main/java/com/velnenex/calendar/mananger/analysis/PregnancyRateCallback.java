/*
 * Parses the integer rate that a JavaScript calculation returns for one date and posts it on the
 * EventBus in the form chosen by the type. Type 1 posts a TypedResult with code 1001, type 2 a
 * SuccessResult holding a PregnancyRateModel, and type 3 a CalendarIndexHolder with the date. A
 * rate computed for today is also kept in the manager's todayPregnancyRate.
 */
package com.velnenex.calendar.mananger.analysis;

import android.text.TextUtils;

import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.event.CalendarIndexHolder;
import com.velnenex.calendar.event.SuccessResult;
import com.velnenex.calendar.event.TypedResult;
import com.velnenex.calendar.mananger.js.jsevaluator.interfaces.JsCallback;
import com.velnenex.calendar.model.PregnancyRateModel;
import com.velnenex.calendar.util.CalendarHelper;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

class PregnancyRateCallback implements JsCallback {
    final LoveManagerCalendar loveManager;
    final Calendar date;
    final int type;

    PregnancyRateCallback(LoveManagerCalendar loveManager, Calendar calendar, int type) {
        this.loveManager = loveManager;
        this.date = calendar;
        this.type = type;
    }

    @Override
    public void onResult(String result) {
        try {
            if (!TextUtils.isEmpty(result)) {
                LogUtils.logInfo(result);
                LogUtils.logDebug("LoveManagerCalendar", "handleCaculatePregnancyRate PREGNANCY_RATE onResult:" + result);
                // Text that is not a number throws and is caught below, so no event is posted and
                // today's rate is left unchanged.
                int n = Integer.parseInt(result);
                if (CalendarHelper.isSameDate(Calendar.getInstance(), this.date)) {
                    this.loveManager.todayPregnancyRate = n;
                }
                if (this.type == 1) {
                    EventBus.getDefault().post(new TypedResult(1001, n));
                } else if (this.type == 2) {
                    LogUtils.logDebug("LoveManagerCalendar", "CalcEvent.EVENT_BEIYUN_CALC");
                    EventBus.getDefault().post(new SuccessResult(0, new PregnancyRateModel(this.date, n)));
                } else if (this.type == 3) {
                    // The date is cloned so that a subscriber changing the posted calendar does
                    // not alter this callback's date.
                    EventBus.getDefault().post(new CalendarIndexHolder((Calendar)this.date.clone(), n));
                }
                return;
            }
            // An empty or null result posts the same event with a rate of 1. Types outside 1 to 3
            // post nothing.
            LogUtils.logDebug("LoveManagerCalendar", "handleCaculatePregnancyRate PREGNANCY_RATE onResult null");
            if (this.type == 1) {
                EventBus.getDefault().post(new TypedResult(1001, 1));
                return;
            }
            if (this.type == 2) {
                LogUtils.logDebug("LoveManagerCalendar", "CalcEvent.EVENT_BEIYUN_CALC");
                EventBus.getDefault().post(new SuccessResult(0, new PregnancyRateModel(this.date, 1)));
                return;
            }
            if (this.type == 3) {
                EventBus.getDefault().post(new CalendarIndexHolder((Calendar)this.date.clone(), 1));
                return;
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
