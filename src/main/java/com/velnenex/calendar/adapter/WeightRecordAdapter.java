/*
 * Feeds a ListView with weight records, one row per record, showing the start date, the weight
 * string held in mDuration after formatWeight, and the BMI value with one decimal. Rows cache
 * their three text views in a holder kept as the view's tag.
 */
package com.velnenex.calendar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.model.WeightRecordModel;
import com.velnenex.calendar.util.DateFormatUtil;

import java.text.DecimalFormat;
import java.util.List;

public class WeightRecordAdapter extends BaseAdapter {
    Context context;
    /**
     * Used only for BMI; the pattern 0.0 keeps a leading zero, so 0.5 shows as 0.5.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.0");
    List<WeightRecordModel> records;

    public WeightRecordAdapter(Context context, List<WeightRecordModel> records) {
        this.context = context;
        this.records = records;
    }

    /**
     * Parses the text as a double and rounds it to one decimal with DecimalFormat's default
     * half-even rounding: 52 gives 52.0, 52.25 gives 52.2, and 0.5 gives .5 because ##.0 keeps no
     * leading zero. Text that does not parse, such as abc, comes back unchanged, and null comes
     * back as null.
     */
    public static String formatWeight(String weightStr) {
        try {
            Double weight = Double.valueOf(weightStr);
            DecimalFormat df = new DecimalFormat("##.0");
            String f = df.format(weight);
            return f;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logDebug(">>" + weightStr);
            return weightStr;
        }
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
        WeightViewHolder holder;
        if (convertView == null) {
            holder = new WeightViewHolder();
            convertView = ViewFactory.from(context).getLayoutInflater().inflate(R.layout.mydatalist_item, parent, false);
            holder.dateView = (TextView) convertView.findViewById(R.id.startime_id);
            holder.circleView = (TextView) convertView.findViewById(R.id.circle_id);
            holder.durationView = (TextView) convertView.findViewById(R.id.duration_id);
            convertView.setTag(holder);
        } else {
            holder = (WeightViewHolder) convertView.getTag();
        }
        // A recycled view without a holder tag makes getView return null.
        if (holder != null) {
            WeightRecordModel weightRecordModel = records.get(position);
            holder.dateView.setText(DateFormatUtil.getInstance().format("yyyy-M-d", weightRecordModel.mStartCalendar.getTime()));
            holder.circleView.setText(formatWeight(weightRecordModel.mDuration));
            holder.durationView.setText(decimalFormat.format(weightRecordModel.BmiValue));
        } else {
            return null;
        }
        return convertView;
    }

    public class WeightViewHolder {
        public TextView dateView;
        public TextView circleView;
        public TextView durationView;
    }
}
