/*
 * Lists all recorded period analysis cycles. onCreate sets up the title bar and the no-data
 * helper, then clears the cycle manager's record and analysis caches. It then subscribes a
 * RecordListSubscriber with a RecordListObserver through RxDisposableManager under this class's
 * tag, and onDestroy disposes everything registered under that tag. showRecords either shows the
 * no-data state or binds the list to a record adapter.
 */
package com.velnenex.calendar.activity.period;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.oblatia.framework.ui.views.LinearListView;
import com.velnenex.calendar.R;
import com.velnenex.calendar.adapter.MenstrualAnalysisRecordAdapter;
import com.velnenex.calendar.controller.AnalysisController;
import com.velnenex.calendar.controller.NoDataViewHelper;
import com.velnenex.calendar.controller.reactivex.RxDisposableManager;
import com.velnenex.calendar.model.MenstrualAnalysisCalculateModel;
import com.velnenex.period.base.activity.MenstrualBaseActivity;

import java.util.ArrayList;

/**
 * 生理期分析数据记录
 */
public class MenstrualAnalysisRecordActivity extends MenstrualBaseActivity {

    LinearListView listView;
    private static final String TAG = "MenstrualAnalysisRecordActivity";
    NoDataViewHelper stateView;
    private AnalysisController controller;
    private static final String LIST_EXTRA_KEY = "DATA_KEY";

    private void bindViews() {
        listView = (LinearListView) findViewById(R.id.mydata_list_id);
    }

    /**
     * The model list is put into the intent under DATA_KEY; FLAG_ACTIVITY_NEW_TASK allows starting
     * from a non-Activity context.
     */
    public static void enter(Context context, ArrayList<MenstrualAnalysisCalculateModel> models) {
        Intent intent = new Intent();
        intent.setClass(context,
                MenstrualAnalysisRecordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(LIST_EXTRA_KEY, models);
        context.startActivity(intent);
    }

    private void initTitle() {
        getTitleBar().setTitle(R.string.calendar_all_record_title)
                .setButtonListener(new BackClickListener(this), null)
                .setButtonResources(R.drawable.nav_btn_back, -1);
    }

    private void intLogic() {
        // TAG is the key later passed to dispose in onDestroy, tying this subscription to the
        // activity's lifetime.
        RxDisposableManager.subscribe(new RecordListSubscriber(this),
                new RecordListObserver(this, TAG, "intLogic"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_analy_period_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stateView = new NoDataViewHelper(this);
        initTitle();

        bindViews();
        controller = AnalysisController.getInstance();
        // Both caches are cleared before intLogic subscribes.
        controller.getCycleManager().recordCache = null;
        controller.getCycleManager().analysisCache = null;
        intLogic();
    }

    @Override
    protected void onDestroy() {
        RxDisposableManager.getInstance().dispose(TAG);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * A single entry without a period start counts as empty, the same as an empty list. Only other
     * lists get the adapter and a visible list view.
     */
    final void showRecords(ArrayList<MenstrualAnalysisCalculateModel> allDatas) {
        if (allDatas.size() == 1 && allDatas.get(0).periodStartCalendar == null) {
            stateView.showNoData(getString(R.string.empty_period_tip));
            listView.setVisibility(View.GONE);
        } else if (allDatas.isEmpty()) {
            stateView.showNoData(getString(R.string.empty_period_tip));
            listView.setVisibility(View.GONE);
        } else {
            stateView.hideNoData();
            listView.setVisibility(View.VISIBLE);
            MenstrualAnalysisRecordAdapter adapter = new MenstrualAnalysisRecordAdapter(this, allDatas);
            listView.setAdapter(adapter);
        }

    }

}
