package com.velnenex.calendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnenex.calendar.R;
import com.velnenex.calendar.model.MenstrualAnalysisCalculateModel;

import java.util.List;

/**
 * All records of the period analysis: per cycle its dates (start-last day), its length and the
 * length of its period ("-" when the period has no end).
 */
public class MenstrualAnalysisRecordAdapter extends BaseAdapter {

    private final Context context;
    private final List<MenstrualAnalysisCalculateModel> records;

    public MenstrualAnalysisRecordAdapter(Context context, List<MenstrualAnalysisCalculateModel> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.mydatalist_item, parent, false);
        }
        MenstrualAnalysisCalculateModel model = records.get(position);
        ((TextView) convertView.findViewById(R.id.startime_id)).setText(model.getMenstrualCycleWithoutZeroFill());
        ((TextView) convertView.findViewById(R.id.circle_id)).setText(
                context.getString(R.string.analysis_history_cycle_p9, model.getMenstrualCycleDay()));
        ((TextView) convertView.findViewById(R.id.duration_id)).setText(
                context.getString(R.string.analysis_record_duration_p9, model.getMenstrualDay()));
        return convertView;
    }
}
