/*
 * Gathers symptom models from the header, footer and custom analysis managers as a
 * ThreadUtil.ITasker and hands them to SymptomsAnalysisHelper. onExcute picks the date range from
 * isInitial, checkMode and the helper's mode state. It sums each model's mCount into symptomCount,
 * counts the models into dayCount, and returns a map keyed 0, 1 and 2. onFinish stores changeFlag
 * and shows the record directly on the initial load. Otherwise it runs ModeCheckLoader with
 * ModeCheckSubscriber, which do the same through RxDisposableManager before calling the callback.
 */
package com.velnenex.calendar.activity.main;

import com.oblatia.framework.storage.StaticFileStore;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.velnenex.calendar.controller.AnalysisController;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.controller.reactivex.RxDisposableManager;
import com.velnenex.calendar.mananger.analysis.CustomSymptomAnalysisManager;
import com.velnenex.calendar.mananger.analysis.BaseSymptomAnalysisManager;
import com.velnenex.calendar.model.SymptomAnalysisModel;
import com.velnenex.calendar.util.DateUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.joda.time.PeriodType;

class SymptomAnalysisTask implements ThreadUtil.ITasker {

    final SymptomsAnalysisHelper helper;
    final boolean isInitial;
    final boolean checkMode;
    final AnalysisMainBaseHelper.Callback callback;

    SymptomAnalysisTask(SymptomsAnalysisHelper symptomsAnalysisHelper, boolean isInitial, boolean checkMode, AnalysisMainBaseHelper.Callback callback) {
        this.helper = symptomsAnalysisHelper;
        this.isInitial = isInitial;
        this.checkMode = checkMode;
        this.callback = callback;
    }

    /**
     * changeFlag is filled from the prediction-window check only while it is null. The method then
     * returns isInitial rather than that flag, so its result depends only on how the task was
     * built.
     */
    final boolean isModeChangeShown() {
        if (this.helper.changeFlag == null) {
            this.helper.changeFlag = Boolean.valueOf(isWithinPredictionWindow());
        }
        return this.isInitial;
    }

    /**
     * Adds 30 days to the calendar object returned by the listener, then tests whether that moment
     * is after now.
     */
    private boolean isPredictionFuture() {
        Calendar calendar = Calendar.getInstance();
        Calendar d = CalendarController.getInstance().getListener().getCalendar();
        d.add(Calendar.DAY_OF_YEAR, 30);
        return d.after(calendar);
    }

    /**
     * True while now is before the next cycle start plus 30 days. For example, a next start 10
     * days ago gives true for 20 more days.
     */
    private boolean isWithinPredictionWindow() {
        Calendar calendar = Calendar.getInstance();
        Calendar nextCircleStart = CalendarController.getInstance().getCalendarManager().getNextCircleStart(CalendarController.getInstance().getCalendarManager().getSuggestedStart());
        nextCircleStart.add(Calendar.DAY_OF_YEAR, 30);
        return calendar.before(nextCircleStart);
    }

    /**
     * A negative stored time, with -1 as the default, means no mode change was saved, so it never
     * counts as expired.
     */
    private boolean isChangeModeExpired() {
        long longDefault = StaticFileStore.getLongDefault("key_change_mode_time", -1L);
        if (longDefault < 0) {
            return false;
        }
        Calendar d = DateUtils.clearTime(Calendar.getInstance());
        DateUtils.clearTime(Calendar.getInstance()).setTimeInMillis(longDefault);
        Calendar instance = Calendar.getInstance();
        DateUtils.clearTime(instance);
        instance.setTimeInMillis(longDefault);
        // Expired when the saved moment plus 30 days lies before today with time cleared. For
        // example, a change saved 31 days ago is expired.
        instance.add(Calendar.DAY_OF_YEAR, 30);
        return instance.before(d);
    }

    /**
     * The stored target mode defaults to -1. A stored 3, or 1 in the next method, counts only
     * while the change has not expired.
     */
    private boolean isChangeModeTo3() {
        return StaticFileStore.getIntDefault("key_change_to_mode", -1) == 3 && !isChangeModeExpired();
    }

    private boolean isChangeModeTo1() {
        return StaticFileStore.getIntDefault("key_change_to_mode", -1) == 1 && !isChangeModeExpired();
    }

    /**
     * False when there is no first start. Otherwise it is true when the day count from the
     * listener's date to the first start is positive and period mode is on.
     */
    private boolean isLateForPeriod() {
        Calendar d = DateUtils.clearTime(CalendarController.getInstance().getListener().getCalendar());
        Calendar firstStartCalendar = CalendarController.getInstance().getCalendarManager().getFirstStartCalendar();
        if (firstStartCalendar == null) {
            return false;
        }
        return DateUtils.periodBetween(d, firstStartCalendar, PeriodType.days()).getDays() > 0 && CalendarController.getInstance().getPeriodManager().isPeriodMode();
    }

    @Override
    public Object onExcute() {
        List<SymptomAnalysisModel> headerModels;
        List<SymptomAnalysisModel> footerModels;
        List<SymptomAnalysisModel> customModels;
        BaseSymptomAnalysisManager headerManager = AnalysisController.getInstance().getHeaderManager();
        BaseSymptomAnalysisManager footerManager = AnalysisController.getInstance().getFooterManager();
        BaseSymptomAnalysisManager cRZhuJiAnalysisManager = CustomSymptomAnalysisManager.getInstance();
        getChangeModeCalendar();
        // Because isModeChangeShown returns isInitial, its test is true on this branch, and the
        // call also sets changeFlag when null. Models then run from the next cycle start to now.
        if (this.isInitial) {
            if (isModeChangeShown()) {
                Calendar nextCircleStart = CalendarController.getInstance().getCalendarManager().getNextCircleStart(CalendarController.getInstance().getCalendarManager().getSuggestedStart());
                headerModels = headerManager.getModelsBetween(nextCircleStart, Calendar.getInstance());
                footerModels = footerManager.getModelsBetween(nextCircleStart, Calendar.getInstance());
                customModels = cRZhuJiAnalysisManager.getModelsBetween(nextCircleStart, Calendar.getInstance());
            } else {
                headerModels = headerManager.getLast30DaysModels();
                footerModels = footerManager.getLast30DaysModels();
                customModels = cRZhuJiAnalysisManager.getLast30DaysModels();
            }
        } else if (this.checkMode) {
            if (this.helper.isModeChanged()) {
                headerModels = headerManager.getModelsForSelectedDate();
                footerModels = footerManager.getModelsForSelectedDate();
                customModels = cRZhuJiAnalysisManager.getModelsForSelectedDate();
            } else {
                headerModels = headerManager.getLast30DaysModels();
                footerModels = footerManager.getLast30DaysModels();
                customModels = cRZhuJiAnalysisManager.getLast30DaysModels();
            }
        } else {
            headerModels = headerManager.getModelsForSelectedDate();
            footerModels = footerManager.getModelsForSelectedDate();
            customModels = cRZhuJiAnalysisManager.getModelsForSelectedDate();
        }
        // Reset before summing so each run starts at zero. For example, mCount values 2, 3 and 1
        // across the lists give 6.
        this.helper.symptomCount = 0;
        for (SymptomAnalysisModel model :
                headerModels) {
            this.helper.symptomCount += model.mCount;
        }
        for (SymptomAnalysisModel model :
                footerModels) {
            this.helper.symptomCount += model.mCount;
        }

        for (SymptomAnalysisModel model :
                customModels) {
            this.helper.symptomCount += model.mCount;
        }
        // dayCount is the total number of models across the three lists.
        this.helper.dayCount = headerModels.size() + footerModels.size() + customModels.size();
        // Keys 0, 1 and 2 hold the header, footer and custom lists in that order.
        HashMap hashMap = new HashMap();
        hashMap.put(0, headerModels);
        hashMap.put(1, footerModels);
        hashMap.put(2, customModels);
        return hashMap;
    }

    @Override
    public void onFinish(Object obj) {
        // The initial load sets changeFlag to isModeChangeShown(), which is true here, and shows
        // and reports at once. Later loads route the same steps through ModeCheckLoader and
        // ModeCheckSubscriber.
        if (this.isInitial) {
            this.helper.changeFlag = Boolean.valueOf(isModeChangeShown());
            this.helper.showRecord(this.helper.changeFlag, this.isInitial);
            this.callback.onResult(obj);
            return;
        }
        RxDisposableManager.subscribe(new ModeCheckLoader(this),
                new ModeCheckSubscriber(this, this.helper.getRxJavaKey(), "onFinish", obj));
    }

    /**
     * Builds a calendar from the stored mode-change time. With the default -1, it is set to -1 ms.
     */
    private Calendar getChangeModeCalendar() {
        long longDefault = StaticFileStore.getLongDefault("key_change_mode_time", -1L);
        Calendar d = DateUtils.clearTime(Calendar.getInstance());
        d.setTimeInMillis(longDefault);
        return d;
    }
}
