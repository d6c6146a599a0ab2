/*
 * Lists all temperature records. onCreate builds the no-data helper, the title bar and the list
 * view. intLogic then runs a subscriber pair through RxDisposableManager under TAG. showRecords
 * takes a record list and either shows the empty message or binds a TemperatureRecordAdapter.
 * onDestroy disposes the TAG tasks before the base teardown.
 */
package com.velnenex.calendar.activity.temp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.oblatia.framework.ui.views.LinearListView;
import com.velnenex.calendar.R;
import com.velnenex.calendar.adapter.TemperatureRecordAdapter;
import com.velnenex.calendar.controller.AnalysisController;
import com.velnenex.calendar.controller.NoDataViewHelper;
import com.velnenex.calendar.controller.reactivex.RxDisposableManager;
import com.velnenex.calendar.model.TemperautreRecordModel;
import com.velnenex.period.base.activity.MenstrualBaseActivity;

import java.util.List;

public class TemperatureAnalysisRecordActivity extends MenstrualBaseActivity {
    private static final String TAG = "TemperatureAnalysisRecordActivity";

    LinearListView recordList;

    AnalysisController recordController;

    NoDataViewHelper emptyStateHelper;

    private void initViews() {
        recordList = (LinearListView) findViewById(R.id.mydata_list_id);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK allows starting from a Context that is not an activity.
     */
    public static void enter(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, TemperatureAnalysisRecordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void initTitle() {
        getTitleBar().setTitle(R.string.calendar_all_record_title).setButtonListener(new RecordBackClickListener(this), null)
                .setButtonResources(R.drawable.nav_btn_back, -1);
    }

    private void intLogic() {
        RxDisposableManager.execute(new RecordListSubscriber(this),
                new RecordListResultSubscriber(this, TAG, "intLogic"));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_analy_temperature_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before intLogic starts the load, so showRecords can use it.
        emptyStateHelper = new NoDataViewHelper(this);
        initTitle();
        initViews();
        recordController = AnalysisController.getInstance();
        intLogic();
    }

    @Override
    protected void onDestroy() {
        // Pending list tasks are disposed before the base teardown runs.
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
     * data must not be null, since isEmpty is called on it directly. Each call with records builds
     * a new adapter, using the application context.
     */
    final void showRecords(List<TemperautreRecordModel> data) {
        if (data.isEmpty()) {
            emptyStateHelper.showNoData(getString(R.string.empty_temp_tip));
            recordList.setVisibility(View.GONE);
        } else {
            emptyStateHelper.hideNoData();
            recordList.setVisibility(View.VISIBLE);
            TemperatureRecordAdapter adapter = new TemperatureRecordAdapter(this.getApplicationContext(), data);
            recordList.setAdapter(adapter);
        }
    }
}
