/*
 * Turns the string returned by a JavaScript rate calculation into an integer pregnancy rate and
 * posts it on the EventBus. The constructor fixes the date the rate belongs to and a type that
 * picks the event: type 1 posts a TypedResult with code 1001, and type 2 posts a SuccessResult
 * that wraps a PregnancyRateModel for the date.
 */
package com.velnenex.calendar.mananger.analysis;

import android.text.TextUtils;

import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.event.SuccessResult;
import com.velnenex.calendar.event.TypedResult;
import com.velnenex.calendar.mananger.js.jsevaluator.interfaces.JsCallback;
import com.velnenex.calendar.model.PregnancyRateModel;
import com.velnenex.calendar.util.CalendarHelper;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

class BeiyunRateCallback implements JsCallback {
    final LoveManagerCalendar loveManager;
    final Calendar date;
    final int type;

    BeiyunRateCallback(LoveManagerCalendar loveManager, Calendar calendar, int type) {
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
                // Text that is not a number throws here and ends in the catch below, so nothing is
                // stored or posted.
                int n = Integer.parseInt(result);
                // Only a rate for the current day updates the manager's todayPregnancyRate; rates
                // for other dates are only posted.
                if (CalendarHelper.isSameDate(Calendar.getInstance(), this.date)) {
                    this.loveManager.todayPregnancyRate = n;
                }
                if (this.type == 1) {
                    EventBus.getDefault().post(new TypedResult(1001, n));
                } else if (this.type == 2) {
                    LogUtils.logDebug("LoveManagerCalendar", "CalcEvent.EVENT_BEIYUN_CALC");
                    EventBus.getDefault().post(new SuccessResult(0, new PregnancyRateModel(this.date, n)));
                }
                return;
            }
            // An empty or null result falls back to a rate of 1 for both types. Any type other
            // than 1 or 2 posts nothing in either branch.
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
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
