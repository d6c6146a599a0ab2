/*
 * Lists the feeding records of a single day in a flat list, one row per record with time, type,
 * amount and, when enabled, a time-ago label. getView inflates a row once and keeps a
 * CurrentRecordHolder in the view tag for reuse. It then fills the text from the model and the
 * injected mController and attaches a fresh swipe action listener for that record.
 */
package com.velnenex.calendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.views.OverWidthSwipeView;
import com.velnenex.calendar.R;
import com.velnenex.calendar.app.AppContextHolder;
import com.velnenex.calendar.controller.LactationController;
import com.velnenex.calendar.model.LactationModel;
import com.velnenex.calendar.util.CalendarDateUtil;
import com.velnenex.calendar.util.DateUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * 当天记录列表
 *
 */
public class LactationCurrDayRecordAdapter extends BaseAdapter {


    /**
     * Used by getView for the type label and the amount text, so it must be set before the list
     * draws.
     */
    @Inject
    LactationController mController;

    /**
     * Held by reference, not copied; edits made through the caller's list appear after
     * notifyDataSetChanged.
     */
    final List<LactationModel> records;
    private Context context;
    private final LayoutInflater inflater;
    /**
     * Fixed at construction, so every row of one adapter either shows or hides the time-ago label.
     */
    private boolean showTimeAgo;

    public LactationCurrDayRecordAdapter(List<LactationModel> records, boolean showTimeAgo) {
        super();
        this.records = records;
        this.context = AppContextHolder.getAppContext();
        inflater = ViewFactory.from(context).getLayoutInflater();
        this.showTimeAgo = showTimeAgo;
        AppContextHolder.inject(this);
    }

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
        final LactationModel model = records.get(position);
        CurrentRecordHolder holder;
        if (convertView == null) {
            holder = new CurrentRecordHolder();
            convertView = inflater.inflate(R.layout.item_lactation_current_record, null, false);
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CurrentRecordHolder) convertView.getTag();
        }
        {
            holder.timeText.setText(DateUtils.formatDateTime(model.getBeginTime(), "HH:mm"));
            holder.typeText.setText(mController.getTypeLabel(model));
            holder.unitText.setText(mController.formatAmount(model));

            // Visibility is set in both branches because a recycled row keeps whatever state it
            // was last given.
            if (showTimeAgo) {
                holder.timeAgoText.setText(CalendarDateUtil.formatTimeAgo(model.getBeginTime()));
                holder.timeAgoText.setVisibility(View.VISIBLE);
            } else {
                holder.timeAgoText.setVisibility(View.GONE);
            }

            // Built on each bind so swipe actions point at the record now shown rather than the
            // one a recycled row held before.
            holder.swipeView.setActionViewListener(new CurrDayRecordActionListener(this, model));
        }


        return convertView;
    }

    class CurrentRecordHolder {

        private TextView timeText, typeText, unitText, timeAgoText;
        private OverWidthSwipeView swipeView;

        public void bindViews(View itemView) {
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            typeText = (TextView) itemView.findViewById(R.id.tv_type);
            unitText = (TextView) itemView.findViewById(R.id.tv_unit);
            timeAgoText = (TextView) itemView.findViewById(R.id.tv_time_ago);
            swipeView = (OverWidthSwipeView) itemView.findViewById(R.id.swipeView);
        }

    }

}
