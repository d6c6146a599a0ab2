/*
 * Lists every weight record. onCreate binds the title, the list and a no-data helper, then starts
 * RecordListLoader with RecordListSubscriber under TAG through RxDisposableManager. showRecords
 * switches between the no-data tip and a WeightRecordAdapter built over the given list. onDestroy
 * disposes the TAG subscriptions before the base class tears down.
 */
package com.velnenex.calendar.activity.weight;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.oblatia.framework.ui.views.LinearListView;
import com.velnenex.calendar.R;
import com.velnenex.calendar.adapter.WeightRecordAdapter;
import com.velnenex.calendar.controller.AnalysisController;
import com.velnenex.calendar.controller.NoDataViewHelper;
import com.velnenex.calendar.controller.reactivex.RxDisposableManager;
import com.velnenex.calendar.model.WeightRecordModel;
import com.velnenex.period.base.activity.MenstrualBaseActivity;

import java.util.List;

public class WeightAnalysisRecordActivity extends MenstrualBaseActivity {
    private static final String TAG = "WeightAnalysisRecordActivity";

    public static void enter(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, WeightAnalysisRecordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void initTitle() {
    	// Only the back button is wired; its handler is BackClickListener.
    	getTitleBar().setTitle(R.string.calendar_all_record_title).setButtonListener(new BackClickListener(this), null).setButtonResources(R.drawable.nav_btn_back, -1);
    }

    /**
     * Runs last in onCreate, after listView and emptyViewHelper exist, since showRecords writes to
     * both.
     */
    private void intLogic() {
        RxDisposableManager.subscribe(new RecordListLoader(this),
                new RecordListSubscriber(this, TAG, "intLogic"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_analy_weight_record;
    }
    private void initListView() {
        listView = (LinearListView)findViewById(R.id.mydata_list_id);
    }

    AnalysisController controller;
    LinearListView listView;
    NoDataViewHelper emptyViewHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        emptyViewHelper = new NoDataViewHelper(this);
        initTitle();
        initListView();
        controller = AnalysisController.getInstance();
        intLogic();
    }

    /**
     * A null list throws NullPointerException. An empty list shows the weight tip and hides the
     * list; otherwise a new adapter over the application context replaces any earlier one on each
     * call.
     */
    final void showRecords(List<WeightRecordModel> recordModels) {
        if (recordModels.isEmpty()) {
            emptyViewHelper.showNoData(getString(R.string.empty_weight_tip));
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyViewHelper.hideNoData();
            WeightRecordAdapter adapter = new WeightRecordAdapter(this.getApplicationContext(), recordModels);
            listView.setAdapter(adapter);
        }
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy, using the same TAG the loader was given.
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

}
