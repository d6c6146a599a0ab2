/*
 * Fills a PeriodAnalysisHelper with four cycle-analysis models. It counts how many of them report
 * an exception, records whether any menstrual record exists, and returns the average-menstrual
 * result. loadAverageMenstrual pairs it with AverageMenstrualSubscriber, which reads these fields.
 */
package com.velnenex.calendar.activity.main;

import com.velnenex.calendar.controller.AnalysisController;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.controller.reactivex.ObservableOnSubscriber;

class AnalysisDataLoader extends ObservableOnSubscriber<Object> {

    final PeriodAnalysisHelper owner;

    AnalysisDataLoader(PeriodAnalysisHelper owner) {
        this.owner = owner;
    }

    @Override
    protected Object startOnNext() {
        // The count is reset before recounting so repeated loads do not add up. Each of the four
        // checks below adds one, so it ends between 0 and 4.
        owner.abnormalCount = 0;
        owner.startModel = AnalysisController.getInstance().getCycleManager().getStartModel();
        owner.durationModel = AnalysisController.getInstance().getCycleManager().getDurationModel();
        owner.flowModel = AnalysisController.getInstance().getCycleManager().getFlowModel();
        owner.tongjingModel = AnalysisController.getInstance().getCycleManager().getTongjingModel();
        if (owner.startModel.isExceptionForPStart()) {
            ++owner.abnormalCount;
        }
        if (owner.durationModel.isExceptionForPDur()) {
            ++owner.abnormalCount;
        }
        if (owner.flowModel.isExceptionForFlow()) {
            ++owner.abnormalCount;
        }
        if (owner.tongjingModel.isExceptionForTongjing()) {
            ++owner.abnormalCount;
        }
        owner.hasRecord = CalendarController.getInstance().getCalendarManager().hasMenstrualRecord();
        // The returned object is what the paired AverageMenstrualSubscriber receives. That
        // subscriber casts it to Object[] and reads a status string from index 0.
        return AnalysisController.getInstance().getCycleManager().getAverageMenstrual();
    }
}
