/*
 * Feeds LactationBaseController's chart with the manager's weiyang record list through
 * getRecordList. The setUpChart override only calls the base version. hasNoRecords fetches the
 * same list again and reports whether it has no entries.
 */
package com.velnenex.calendar.controller;

import com.velnenex.calendar.model.StackedColumnModel;

import java.util.List;

import javax.inject.Inject;

public class LactationWeiyangRecordController extends LactationBaseController {

    public static final String TAG = "LactationAnalysisWeiyangController";

    @Inject
    public LactationWeiyangRecordController() {
    }

    public boolean hasNoRecords() {
        return mLactationAnalysisManager.getWeiyangRecordList().size() == 0;
    }


    @Override
    protected List<StackedColumnModel> getRecordList() {
        return mLactationAnalysisManager.getWeiyangRecordList();
    }

    @Override
    public void setUpChart() {
        super.setUpChart();
    }
}
