/*
 * Computes one date's local pregnancy-rate input through calculateLocalPregnancyLimited. When that
 * yields a LovePregnancyRateModel, onFinish passes it with the same date and type to
 * requestCaculatePregnancyRate.
 */
package com.velnenex.calendar.mananger.analysis;

import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.velnenex.calendar.model.LovePregnancyRateModel;

import java.util.Calendar;

class PregnancyRateTask implements ThreadUtil.ITasker {
    final LoveManagerCalendar loveManager;
    final Calendar date;
    final int type;

    PregnancyRateTask(LoveManagerCalendar loveManager, Calendar calendar, int type) {
        this.loveManager = loveManager;
        this.date = calendar;
        this.type = type;
    }

    @Override
    public Object onExcute() {
        return this.loveManager.calculateLocalPregnancyLimited(this.date);
    }

    @Override
    public void onFinish(Object object) {
        try {
            LovePregnancyRateModel model = (LovePregnancyRateModel) object;
            // A null model skips the request, so no rate event follows for this date. A result of
            // the wrong type fails the cast and is caught.
            if (model != null) {
                this.loveManager.requestCaculatePregnancyRate(model, this.date, this.type);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
