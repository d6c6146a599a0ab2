/*
 * Fragment for the cycle analysis screen that hands view setup and data loading to
 * AnalysisMenstrualHelper. onAttach saves the activity, and onActivityCreated passes it to the new
 * helper. After initViews, loadData runs. The helper's result callback reloads the data and tells
 * CalendarController that the normal calendar changed. onDestroy disposes the subscriptions stored
 * under OBSERVALE_KEY and resets the helper.
 */
package com.velnenex.calendar.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.main.AnalysisMenstrualHelper;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.controller.reactivex.RxDisposableManager;
import com.velnenex.calendar.listener.OnAnalysisNotifyLitener;
import com.velnenex.period.base.activity.MenstrualBaseFragment;

public class AnalysisCycleFragment extends MenstrualBaseFragment {
    /**
     * Key that groups this screen's Rx subscriptions in RxDisposableManager; onDestroy disposes
     * everything stored under it.
     */
    public static final String OBSERVALE_KEY = "AnalysisCycleFragment";
    private AnalysisMenstrualHelper menstrualHelper;
    private Activity mActivity;
   
    private void initLogic() {
        menstrualHelper.loadData();
    }

    private void initUI() {
    	
    }

    public static AnalysisCycleFragment newInstance() {
        return new AnalysisCycleFragment();
    }

    private void notifyUI() {
        CalendarController.getInstance().notifyNormalCalendarChange(true);
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_analysis_cycle;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        menstrualHelper = new AnalysisMenstrualHelper(mActivity, getRootView(), new AnalysisNotifyListener());
        menstrualHelper.initViews();
        initUI();
        initLogic();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxDisposableManager.getInstance().dispose(OBSERVALE_KEY);
        if (menstrualHelper != null) {
            menstrualHelper.reset();
        }
    }

    /**
     * Loads the cycle analysis again (after the guide bubble was closed).
     */
    public void refresh() {
        // The helper exists only after onActivityCreated, so this and showGuide do nothing before
        // then.
        if (menstrualHelper != null) {
            initLogic();
        }
    }

    public void showGuide() {
        if (menstrualHelper != null) {
            menstrualHelper.showLightTip();
        }
    }

    /**
     * Receives helper results; each result reloads the analysis and then broadcasts a calendar
     * change with true.
     */
    class AnalysisNotifyListener implements OnAnalysisNotifyLitener {

        AnalysisNotifyListener() {
        }

        @Override
        public void onResult(Object result) {
            initLogic();
            notifyUI();
        }
    }

    @Override
    public boolean isCustomLayout() {
        return true;
    }
}
