/*
 * Wraps LoveManagerCalendar.buildAnalysisResult as a ThreadUtil task: onExcute builds the analysis
 * from the list given at construction, and onFinish passes whatever object it receives to the
 * AnalysisMainBaseHelper callback unchanged.
 */
package com.velnenex.calendar.mananger.analysis;

import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.velnenex.calendar.activity.main.AnalysisMainBaseHelper;

import java.util.List;

class CalcTask implements ThreadUtil.ITasker {
    final LoveManagerCalendar loveManager;
    final List list;
    final AnalysisMainBaseHelper.Callback callback;

    CalcTask(LoveManagerCalendar loveManager, List list, AnalysisMainBaseHelper.Callback callback) {
        this.loveManager = loveManager;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public Object onExcute() {
        return this.loveManager.buildAnalysisResult(this.list);
    }

    @Override
    public void onFinish(Object object) {
        this.callback.onResult(object);
    }
}
