/*
 * Builds a one-line summary of the current period as a ThreadUtil task. onExcute runs the cycle
 * manager's start, duration, flow and pain analyses and counts how many of them flag an exception.
 * onFinish hands whatever onExcute returned to the callback. The stored manager is never read by
 * either method.
 */
package com.velnenex.calendar.mananger.analysis;

import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.velnenex.calendar.activity.main.AnalysisMainBaseHelper;
import com.velnenex.calendar.controller.AnalysisController;
import com.velnenex.calendar.model.MenstrualAnalysisModel;

//计算本次经期的总结,交给Callback
class AnalysisSummaryTask implements ThreadUtil.ITasker {
    final MenstrualAnalysisManager analysisManager;
    final AnalysisMainBaseHelper.Callback callback;

    AnalysisSummaryTask(MenstrualAnalysisManager manager, final AnalysisMainBaseHelper.Callback callback) {
        this.analysisManager = manager;
        this.callback = callback;
    }

    @Override
    public Object onExcute() {
        MenstrualAnalysisModel startAnalysis = AnalysisController.getInstance().getCycleManager().analyzeStart();
        MenstrualAnalysisModel durationAnalysis = AnalysisController.getInstance().getCycleManager().getDurationAnalysis();
        MenstrualAnalysisModel flowAnalysis = AnalysisController.getInstance().getCycleManager().getFlowAnalysis();
        MenstrualAnalysisModel menalgiaAnalysis = AnalysisController.getInstance().getCycleManager().analyzeMenalgia();

        // Each of the four flags adds one, so the count runs from 0 to 4. For example, an abnormal
        // start and an abnormal flow give 2, and the summary becomes "2项异常".
        int invalidCount = 0;
        if(startAnalysis.isExceptionForPStart()){
            ++invalidCount;
        }if(durationAnalysis.isExceptionForPDur()){
            ++invalidCount;
        }if(flowAnalysis.isExceptionForFlow()){
            ++invalidCount;
        }if(menalgiaAnalysis.isExceptionForTongjing()){
            ++invalidCount;
        }

        // buildTips runs even when the count later replaces its text, so its first element must be
        // non-null or toString throws.
        Object[] tip = AnalysisController.getInstance().getCycleManager().buildTips();
        String summary = tip[0].toString();
        if(invalidCount > 0){
            summary = String.format("%d项异常",invalidCount);
        }

        return summary;
    }

    @Override
    public void onFinish(Object obj) {
        // obj is the value onExcute returned, which is always a String here.
        callback.onResult(obj);
    }

}
