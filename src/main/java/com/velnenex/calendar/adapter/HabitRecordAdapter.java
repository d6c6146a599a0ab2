package com.velnenex.calendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnenex.calendar.R;
import com.velnenex.calendar.mananger.analysis.HabitAnalysisManager;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.calendar.util.DateFormatUtil;

import java.util.Calendar;
import java.util.List;

/**
 * The habit history list: per recorded day its date and the habits done that day. In the all range
 * the first day of each year also shows the year.
 */
public class HabitRecordAdapter extends BaseAdapter {

    private final Context context;
    private final List<CalendarRecordModel> records;
    private int recordType = HabitAnalysisManager.TYPE_ALL;

    public HabitRecordAdapter(Context context, List<CalendarRecordModel> records) {
        this.context = context;
        this.records = records;
    }

    /**
     * The range shown (a HabitAnalysisManager TYPE_ constant).
     */
    public void setRecordType(int recordType) {
        this.recordType = recordType;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_habit_record, parent, false);
        }
        CalendarRecordModel model = records.get(position);
        Calendar calendar = model.getmCalendar();
        TextView yearView = (TextView) convertView.findViewById(R.id.habit_record_year_tv);
        boolean newYear = position == 0
                || records.get(position - 1).getmCalendar().get(Calendar.YEAR) != calendar.get(Calendar.YEAR);
        if (recordType == HabitAnalysisManager.TYPE_ALL && newYear) {
            yearView.setVisibility(View.VISIBLE);
            yearView.setText(calendar.get(Calendar.YEAR) + "年");
        } else {
            yearView.setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.habit_record_date_tv))
                .setText(DateFormatUtil.getInstance().formatCalendar("MM-dd", calendar));
        ((TextView) convertView.findViewById(R.id.habit_record_content_tv)).setText(model.getHabitString());
        return convertView;
    }
}
