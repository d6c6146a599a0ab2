package com.velnenex.calendar.activity.main;

import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.controller.reactivex.ObservableOnSubscriber;
import com.velnenex.calendar.model.MenstrualModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the recorded periods (newest first, the current cycle at index 0) for the cycle tab, off
 * the main thread.
 */
class AverageMenstrualSource extends ObservableOnSubscriber<List<MenstrualModel>> {
    final AnalysisMenstrualHelper helper;

    AverageMenstrualSource(AnalysisMenstrualHelper helper) {
        this.helper = helper;
    }

    @Override
    protected List<MenstrualModel> startOnNext() {
        List<MenstrualModel> list = CalendarController.getInstance().getMenstrualManager().getMenstrualList();
        return list == null ? new ArrayList<MenstrualModel>() : new ArrayList<>(list);
    }
}
