package com.velnenex.calendar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.velnenex.calendar.R;
import com.velnenex.calendar.adapter.MilestoneAdapter;
import com.velnenex.calendar.app.AppContextHolder;
import com.velnenex.calendar.controller.MilestoneController;
import com.velnenex.calendar.model.MilestoneDoubleItemModel;
import com.velnenex.calendar.model.MilestoneSingleItemModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 宝宝里程碑：本机记下的里程碑两两一行列出，点一个进入编辑
 */
public class MilestoneActivity extends CalendarBaseActivity implements MilestoneAdapter.OnItemClickListener {

    /** Unbounded spec, used to measure a detached row. */
    static final int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

    ListView listView;
    MilestoneController mController;
    MilestoneAdapter adapter;
    private final List<MilestoneDoubleItemModel> rows = new ArrayList<>();

    public static void enterActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MilestoneActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_milestone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBarCommon.setTitle(R.string.milestone_title);
        mController = new MilestoneController();
        AppContextHolder.inject(mController);
        listView = (ListView) findViewById(R.id.lv_milestone);
        adapter = new MilestoneAdapter(this, rows, this);
        listView.setAdapter(adapter);
        // Milestones missing on this device are fetched in the background; they show when they
        // arrive.
        mController.requestMilestoneList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onMilestonesArrived(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMilestonesArrived(MilestoneController.MilestonesArrived event) {
        rows.clear();
        rows.addAll(mController.pairItems(mController.buildSingleItems()));
        adapter.notifyDataSetChanged();
        listView.post(new MilestoneScrollTask(this));
    }

    @Override
    public void onItemClick(MilestoneSingleItemModel item) {
        MilestoneEditActivity.enterActivity(this, item.getTimelineId(), item.getDescription());
    }
}
