/*
 * Background task for the symptom panel. onExcute builds analysis models for the current day's
 * record from three managers and returns the first one found. onFinish schedules an
 * ExplainRunnable on the view's main handler one second later. Any runnable still pending from an
 * earlier run is removed first, so only the newest result reaches the view.
 */
package com.velnenex.calendar.util.panel;

import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.velnenex.calendar.controller.AnalysisController;
import com.velnenex.calendar.mananger.analysis.CustomSymptomAnalysisManager;
import com.velnenex.calendar.mananger.analysis.BaseSymptomAnalysisManager;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.calendar.model.SymptomAnalysisModel;
import com.velnenex.calendar.model.SymptomModel;

import java.util.ArrayList;
import java.util.List;

class SymptomAnalysisTasker implements ThreadUtil.ITasker {
    final SymptomView view;
    final SymptomModel model;

    SymptomAnalysisTasker(SymptomView view, SymptomModel model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void onFinish(java.lang.Object result) {
        // A null or non-model result schedules nothing and leaves any earlier pending explanation
        // queued.
        if (null != result && result instanceof SymptomAnalysisModel) {
            if (null != view.pendingRunnable) {
                view.mainHandler.removeCallbacks(view.pendingRunnable);
            }
            view.pendingRunnable = new ExplainRunnable(this, result);
            // The explanation is shown after a 1000 ms delay; a new result arriving within that
            // second replaces it through the removeCallbacks step above.
            view.mainHandler.postDelayed(view.pendingRunnable, 1000L);
        }
    }

    @Override
    public com.velnenex.calendar.model.SymptomAnalysisModel onExcute() {
        // Analysis runs only when the model has a record whose real text, resolved with the
        // activity, contains no comma; otherwise null is returned and onFinish shows nothing.
        if (model.hasRecord() && !model.getRecordReal(view.mActivity).contains(",")) {
            // The managers take a list, so the day's single record is wrapped in a one-element
            // list.
            List<CalendarRecordModel> demolist = new ArrayList<CalendarRecordModel>();
            demolist.add(view.mCalendarModel.record);

            AnalysisController controoller = AnalysisController.getInstance();
            BaseSymptomAnalysisManager symptomManager = controoller.getHeaderManager();
            BaseSymptomAnalysisManager footerManager = controoller.getFooterManager();
            BaseSymptomAnalysisManager customManger = CustomSymptomAnalysisManager.getInstance();

            List<SymptomAnalysisModel> list = symptomManager.buildModelsFromRecords(demolist);
            List<SymptomAnalysisModel> parlList = footerManager.buildModelsFromRecords(demolist);
            List<SymptomAnalysisModel> customlist = customManger.buildModelsFromRecords(demolist);
            // All three managers are run, but the first element of the first non-empty list wins
            // in the order header, footer, custom; for example, an empty header list and a footer
            // list [a, b] return a. Null is returned only when every list is null or empty.
            if (null != list && list.size() > 0) {
                SymptomAnalysisModel m = list.get(0);
                return m;
            } else if (null != parlList && parlList.size() > 0) {
                SymptomAnalysisModel m = parlList.get(0);
                return m;
            } else if (null != customlist && customlist.size() > 0) {
                SymptomAnalysisModel m = customlist.get(0);
                return m;
            } else {
                return null;
            }
        }
        return null;
    }
}
