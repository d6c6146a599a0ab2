/*
 * Lists the sleep segments of one day as swipeable rows. getView inflates a row once and keeps a
 * SleepingRecordHolder in its tag. On each bind it collapses the swipe view, attaches fresh
 * content, action and state listeners built from this adapter and the row position, and fills the
 * segment label, time range and divider. calendar is the day the list belongs to and is compared
 * with each record's start.
 */
package com.velnenex.calendar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.views.OverWidthSwipeView;
import com.oblatia.framework.util.DateUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.model.SleepingRecordModel;
import com.velnenex.calendar.util.SleepFormatUtil;

import java.util.Calendar;
import java.util.List;

/**
 * 睡眠记录列表Adapter
 *
 */
public class SleepingRecordAdapter extends BaseAdapter {

    Context context;
    List<SleepingRecordModel> records;
    Calendar calendar;
    ListView listView;

    public SleepingRecordAdapter(Context context, ListView listView, Calendar calendar, List<SleepingRecordModel> records) {
        super();
        this.context = context;
        this.records = records;
        this.calendar = calendar;
        this.listView = listView;
    }

    @Override
    public int getCount() {
        // A null record list counts as empty rather than failing.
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
    public View getView(final int position, View itemView, ViewGroup parent) {
        SleepingRecordHolder holder;
        if (itemView == null) {
            itemView = ViewFactory.from(context).getLayoutInflater().inflate(
                    R.layout.item_sleeping_record, null);
            holder = new SleepingRecordHolder(itemView);
            itemView.setTag(holder);
        } else {
            holder = (SleepingRecordHolder) itemView.getTag();
        }


        final SleepingRecordModel model = records.get(position);

        // A recycled row may still be swiped open from its earlier record, so it is collapsed
        // before the new data goes in.
        holder.swipeView.doCollapse();

        // Listeners are replaced on every bind because they capture the model and position of the
        // row now shown.
        holder.swipeView.setContentViewListener(new SleepingRecordContentListener(this, model, position));
        holder.swipeView.setActionViewListener(new SleepingRecordActionListener(this, holder, position));
        holder.swipeView.setOnStateChangedListener(new SleepingRecordStateListener(this, position));

        {

            // Positions count from 0, so the first row is labelled with 1 in the
            // sleeping_n_segment format.
            holder.segmentText.setText(String.format(context.getString(R.string.sleeping_n_segment), position + 1));

            Calendar start = Calendar.getInstance();
            start.setTimeInMillis(model.start);

            StringBuilder sb = new StringBuilder();

            {
                // A segment that starts on a different day than calendar, such as one begun before
                // midnight, gets the "(昨)" prefix before its times.
                if (!DateUtils.isSameDayChecked(start, calendar)) {
                    sb.append("(昨)");
                }

                sb.append(SleepFormatUtil.formatTime(model.start))
                        .append(" - ")
                        .append(SleepFormatUtil.formatTime(model.end));

                holder.timeText.setText(sb.toString());
            }


            {
                // The last row hides its divider and every other row shows it; both states are set
                // because rows are recycled.
                if (position == getCount() - 1) {
                    holder.divider.setVisibility(View.GONE);// 底部不好划线
                } else {
                    holder.divider.setVisibility(View.VISIBLE);
                }
            }
        }

        return itemView;
    }

    class SleepingRecordHolder {

        private TextView segmentText;
        private TextView timeText;
        private ImageView divider;
        OverWidthSwipeView swipeView;

        private SleepingRecordHolder(View view) {
            swipeView = (OverWidthSwipeView) view.findViewById(R.id.swipeView);
            segmentText = (TextView) view.findViewById(R.id.tv_n_segment);
            timeText = (TextView) view.findViewById(R.id.tv_time);
            divider = (ImageView) view.findViewById(R.id.bottom_divider);
        }

    }
}
