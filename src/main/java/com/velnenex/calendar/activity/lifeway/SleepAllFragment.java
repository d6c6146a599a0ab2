package com.velnenex.calendar.activity.lifeway;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velnenex.calendar.controller.SleepingRecordController;
import com.velnenex.calendar.model.SleepingRecordModel;
import com.velnenex.calendar.util.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The sleep page of the life-way record list: every stored sleep span, newest first, as
 * "date  start - end  (duration)".
 */
public class SleepAllFragment extends Fragment {

    public static SleepAllFragment newInstance() {
        return new SleepAllFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        List<SleepingRecordModel> records = new ArrayList<>(SleepingRecordController.getInstance().getSleepingRecords());
        Collections.sort(records, Collections.<SleepingRecordModel>reverseOrder());
        List<String> lines = new ArrayList<>();
        for (SleepingRecordModel r : records) {
            long minutes = Math.max(0, (r.end - r.start) / 60000L);
            lines.add(DateUtils.format(r.start, "yyyy-MM-dd") + "  " + DateUtils.format(r.start, "HH:mm")
                    + " - " + DateUtils.format(r.end, "HH:mm") + "  (" + (minutes / 60) + "小时" + (minutes % 60) + "分钟)");
        }
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, lines));
        if (lines.isEmpty()) {
            TextView empty = new TextView(inflater.getContext());
            empty.setText("还没有睡眠记录");
            empty.setPadding(32, 64, 32, 64);
            return empty;
        }
        return listView;
    }
}
