package com.velnenex.calendar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.model.MenstrualModel;
import com.velnenex.period.base.activity.MenstrualBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 经期历史记录: every recorded period, newest first, with its start date, its cycle length (days
 * to the next start) and its length.
 */
public class AnalysisHistoryActivity extends MenstrualBaseActivity {
    public static final String TAG = "AnalysisHistoryActivity";

    private ListView listView;
    private final List<MenstrualModel> records = new ArrayList<>();
    private HistoryAdapter adapter;

    /**
     * 进入经期历史记录
     */
    public static void enter(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AnalysisHistoryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_analysis_history;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (titleBarCommon != null) {
            titleBarCommon.setTitleRes(R.string.analysis_history_title_p9);
        }
        listView = (ListView) findViewById(R.id.analysis_history_lv);
        adapter = new HistoryAdapter();
        listView.setAdapter(adapter);
        loadRecords();
    }

    private void loadRecords() {
        records.clear();
        List<MenstrualModel> list = CalendarController.getInstance().getMenstrualManager().getMenstrualList();
        if (list != null) {
            // The manager keeps them oldest first; the history shows the newest first.
            for (int i = list.size() - 1; i >= 0; i--) {
                MenstrualModel model = list.get(i);
                if (model != null && model.getStartCalendar() != null) {
                    records.add(model);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    List<MenstrualModel> getRecords() {
        return records;
    }

    private class HistoryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(AnalysisHistoryActivity.this).inflate(R.layout.mydatalist_item, parent, false);
            }
            MenstrualModel model = records.get(position);
            ((TextView) convertView.findViewById(R.id.startime_id)).setText(model.getStartCalendarStr("yyyy-M-d"));
            ((TextView) convertView.findViewById(R.id.circle_id)).setText(getString(R.string.analysis_history_cycle_p9, model.getNexStartTimeNum()));
            ((TextView) convertView.findViewById(R.id.duration_id)).setText(getString(R.string.analysis_history_duration_p9, model.getMenstrualDuration()));
            return convertView;
        }
    }
}
