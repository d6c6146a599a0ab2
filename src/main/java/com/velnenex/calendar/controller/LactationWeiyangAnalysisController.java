/*
 * Feeds LactationBaseController's chart with the manager's weiyang analysis list by overriding
 * getRecordList. setUpChart only calls the base version, which draws whatever that override
 * returns. hasNoRecords reads the same list again to report whether it is empty.
 */
package com.velnenex.calendar.controller;

import com.velnenex.calendar.model.StackedColumnModel;

import java.util.List;

import javax.inject.Inject;

public class LactationWeiyangAnalysisController extends LactationBaseController {

    public static final String TAG = "LactationAnalysisWeiyangController";

    @Inject
    public LactationWeiyangAnalysisController() {
    }

    public boolean hasNoRecords() {
        return mLactationAnalysisManager.getWeiyangAnalysisList().size() == 0;
    }


    @Override
    protected List<StackedColumnModel> getRecordList() {
        return mLactationAnalysisManager.getWeiyangAnalysisList();
    }

    @Override
    public void setUpChart() {
        super.setUpChart();
    }



}
