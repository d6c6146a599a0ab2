package com.velnenex.calendar.activity.main;

import com.velnenex.calendar.controller.reactivex.ObservableOnSubscriber;
import com.velnenex.calendar.model.LactationModel;

import java.util.Calendar;

/**
 * Reads the figures of the lactation card off the main thread: {today's feeds, yesterday's feeds,
 * average breast-feeding minutes, average bottle dose, all feeds}.
 */
class LactationHeadSubscriber extends ObservableOnSubscriber<int[]> {
    final AnalysisMainLactationHelper helper;

    LactationHeadSubscriber(AnalysisMainLactationHelper helper) {
        this.helper = helper;
    }

    @Override
    protected int[] startOnNext() {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        int today = helper.mController.countModelsOfDay(System.currentTimeMillis());
        int lastDay = helper.mController.countModelsOfDay(yesterday.getTimeInMillis());
        int averageMinutes = helper.mController.getAverageDurationMinutes();
        int averageDose = helper.mController.getAveragePingweiDose(LactationModel.PINGWEI_TYPE_NAIFEN);
        return new int[]{today, lastDay, averageMinutes, averageDose, helper.mController.countAll()};
    }
}
