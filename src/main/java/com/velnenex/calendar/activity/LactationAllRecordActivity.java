/*
 * Lists all feeding records grouped by day, under a fixed header with a no-data footer. initUI
 * runs first because the header and footer are added to the list before initLogic sets the
 * adapter, which ListView requires before API 19. initLogic builds the adapter on the shared
 * groups list and asks the controller to load grouped data in the background. Results arrive
 * through LactationAllRecordHandler, which copies them into groups in place and toggles the
 * footer. A type-5 LactationEvent saves the event's model and refreshes the list.
 */
package com.velnenex.calendar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.oblatia.framework.skin.ViewFactory;
import com.velnenex.calendar.R;
import com.velnenex.calendar.adapter.LactationAllRecordAdapter;
import com.velnenex.calendar.app.AppContextHolder;
import com.velnenex.calendar.controller.LactationController;
import com.velnenex.calendar.event.LactationEvent;
import com.velnenex.calendar.model.LactationModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 哺乳记录按天分组的全部列表
 */
public class LactationAllRecordActivity extends CalendarBaseActivity {

    private ListView listView;
    private View noDataView;
    private List<List<LactationModel>> groups;
    private LactationAllRecordAdapter adapter;
    @Inject
    LactationController mController;

    private static class LactationAllRecordHandler extends Handler {
        private WeakReference<LactationAllRecordActivity> activityRef;

        public LactationAllRecordHandler(LactationAllRecordActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LactationAllRecordActivity activity = activityRef.get();
            if (activity != null) {
                // Every message is treated as the grouped list, whatever its what value. A null
                // obj just empties the list and shows the footer.
                activity.setGroups((List<List<LactationModel>>) msg.obj);
            }
        }
    }

    Handler mHandler = new LactationAllRecordHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lactation_all_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        initLogic();
    }

    private void loadGroupedRecords() {
        // The task holds this activity, and groups is replaced only through the handler's message.
        mController.submitLocalTask("getGroupByDay", new LoadGroupByDayTask(this));
    }

    private void initLogic() {
        groups = new ArrayList<>();
        adapter = new LactationAllRecordAdapter(AppContextHolder.getAppContext(), groups);
        listView.setAdapter(adapter);
        loadGroupedRecords();
    }


    private void initUI() {
        titleBarCommon.setTitle(R.string.all_record);
        listView = (ListView) findViewById(R.id.lv_all_lactation);

        View headerView = ViewFactory.from(getApplicationContext()).getLayoutInflater().inflate(R.layout.header_lactation_all_record,null);
        // Inflated against listView without attaching, so it gets list layout params. It stays
        // hidden until setGroups sees an empty result.
        noDataView = ViewFactory.from(getApplicationContext()).getLayoutInflater().inflate(R.layout.layout_lactation_nodata, listView, false);
        TextView tv_lactation_nodata = (TextView) noDataView.findViewById(R.id.tv_lactation_nodata);
        tv_lactation_nodata.setText(R.string.empty_pregrany_tip);
        noDataView.setVisibility(View.GONE);

        // Neither view is selectable, and keeping the empty text in the footer puts it below the
        // header.
        listView.addHeaderView(headerView,null,false);
        listView.addFooterView(noDataView,null,false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOnLactationDataEvent(LactationEvent event) {
        if (event.type == 5) {
            if (!isFinishing()){
                mController.updateAndSync(event.model);
                // Checks the current groups without reloading, then refreshes the adapter. The
                // type-2 event is posted even while finishing.
                setNoDataVisible(groups==null || groups.size()<=0);
                adapter.notifyDataSetChanged();
            }
            EventBus.getDefault().post(new LactationEvent(2, null));
        }
    }

    private void setGroups(List<List<LactationModel>> group) {
        if (groups == null) {
            groups = new ArrayList<>();
        }
        // Cleared in place because the adapter was built with this list object.
        groups.clear();
        if (group != null && group.size() > 0) {
            groups.addAll(group);
        }
        adapter.notifyDataSetChanged();
        setNoDataVisible(groups.size() <= 0);
    }

    private void setNoDataVisible(boolean visible) {
        if (visible) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }
}
