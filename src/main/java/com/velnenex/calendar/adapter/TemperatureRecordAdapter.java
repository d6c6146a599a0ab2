/*
 * Feeds a ListView with temperature records, one row per record, showing the record's start date
 * and its mDuration value formatted by Helper.formatValue. Rows are inflated once and their two
 * text views cached in a holder kept as the view's tag, so recycled rows only have their text
 * replaced.
 */
package com.velnenex.calendar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblatia.app.common.util.Helper;
import com.oblatia.framework.skin.ViewFactory;
import com.velnenex.calendar.R;
import com.velnenex.calendar.model.TemperautreRecordModel;
import com.velnenex.calendar.util.DateFormatUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public class TemperatureRecordAdapter extends BaseAdapter {
    Context context;
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    List<TemperautreRecordModel> records;

    public TemperatureRecordAdapter(Context context, List<TemperautreRecordModel> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int i) {
        return records.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TemperatureViewHolder holder;
        if (convertView == null) {
            holder = new TemperatureViewHolder();
            convertView = ViewFactory.from(context).getLayoutInflater().inflate(R.layout.mydatatemp_item, parent, false);
            holder.startTimeView = (TextView) convertView.findViewById(R.id.startime_id);
            holder.durationView = (TextView) convertView.findViewById(R.id.duration_id);
            convertView.setTag(holder);
        } else {
            holder = (TemperatureViewHolder) convertView.getTag();
        }
        // A recycled view without a holder tag makes getView return null.
        if (holder != null) {
            TemperautreRecordModel temperautreRecordModel = records.get(position);
            // Pattern yyyy-M-d keeps the four-digit year but writes month and day without zero
            // padding.
            holder.startTimeView.setText(DateFormatUtil.getInstance().format("yyyy-M-d", temperautreRecordModel.mStartCalendar.getTime()));
            holder.durationView.setText(Helper.formatValue(temperautreRecordModel.mDuration));
        } else {
            return null;
        }
        return convertView;
    }

    /**
     * Caches the two text views of an inflated row; both are set on every bind.
     */
    public class TemperatureViewHolder {
        public TextView startTimeView;
        public TextView durationView;
    }
}
