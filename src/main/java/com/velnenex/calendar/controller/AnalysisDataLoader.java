package com.velnenex.calendar.controller;

import com.velnenex.calendar.event.MenstrualAnalysisHolder;
import com.velnenex.calendar.model.MenstrualAnalysisCalculateModel;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Runnable submitted by loadAnalysisDatas. It calculates every cycle of the period analysis and
 * posts them in a MenstrualAnalysisHolder tagged with the caller's analysisType.
 */
class AnalysisDataLoader implements Runnable {

    final AnalysisController controller;
    final int analysisType;

    AnalysisDataLoader(AnalysisController controller, int analysisType) {
        this.controller = controller;
        this.analysisType = analysisType;
    }

    @Override
    public void run() {
        List<MenstrualAnalysisCalculateModel> list = this.controller.cycleManager.getCalculateList();
        EventBus.getDefault().post(new MenstrualAnalysisHolder(list, analysisType));
    }
}
