/*
 * Shows feeding records grouped by day: each outer row is one day, with a date-and-age header and
 * an inner LinearListView of that day's records. getView binds the row through a DayHolder kept in
 * the view tag, then gives the day's list to a new TimeRecordAdapter, which binds each record
 * through a TimeRecordHolder. Both adapters read the injected mController for their text, and the
 * inner adapter reuses the outer inflater.
 */
package com.velnenex.calendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.views.LinearListView;
import com.oblatia.framework.ui.views.OverWidthSwipeView;
import com.velnenex.calendar.R;
import com.velnenex.calendar.app.AppContextHolder;
import com.velnenex.calendar.controller.LactationController;
import com.velnenex.calendar.model.LactationModel;
import com.velnenex.calendar.util.DateUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * 所有母乳记录分段
 *
 */
public class LactationAllRecordAdapter extends BaseAdapter {

    /**
     * Read on every bind of either adapter, so it must be set before the list first draws.
     */
    @Inject
    LactationController mController;

    /**
     * One inner list per day, kept by reference rather than copied; changes to it show only after
     * notifyDataSetChanged.
     */
    final List<List<LactationModel>> dayRecords;
    private final LayoutInflater inflater;

    public LactationAllRecordAdapter(Context context, List<List<LactationModel>> items) {
        dayRecords = items;
        inflater = ViewFactory.from(context).getLayoutInflater();
        AppContextHolder.inject(this);
    }

    @Override
    public int getCount() {
        return dayRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return dayRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        final List<LactationModel> records = dayRecords.get(position);

        {
            DayHolder holder;
            // Layout is inflated only for a new row; a recycled row brings its DayHolder in the
            // tag, so the findViewById lookups run once per view.
            if (itemView == null) {
                holder = new DayHolder();
                itemView = inflater.inflate(R.layout.item_lactation_oneday, null, false);
                holder.bindViews(itemView);
                itemView.setTag(holder);
            } else {
                holder = (DayHolder) itemView.getTag();
            }


            // Each day list must hold at least one record: the header comes from the first
            // record's calendar value, and an empty list makes get(0) throw.
            long rec = records.get(0).getCalendar();


            {
                // The header is the yyyy-MM-dd date, a space, then the text formatAge gives for
                // the same timestamp.
                holder.headerText.setText(
                        DateUtils.formatDateTime(rec, "yyyy-MM-dd")
                                + " "
                                + mController.formatAge(rec));
            }

            {
                holder.recordList.setRemoveDivider(true);
                // A new inner adapter is set on every bind, so a recycled row never keeps the
                // previous day's records.
                holder.recordList.setAdapter(new TimeRecordAdapter(records));
            }


        }

        return itemView;
    }


    private static class DayHolder {

        private TextView headerText;
        private LinearListView recordList;


        public void bindViews(View itemView) {
            headerText = (TextView) itemView.findViewById(R.id.tv_header);
            recordList = (LinearListView) itemView.findViewById(R.id.lv_day_record);

        }
    }

    class TimeRecordAdapter extends BaseAdapter {

        List<LactationModel> records;
        private Context context;

        TimeRecordAdapter(List<LactationModel> records) {
            this.records = records;
            context = AppContextHolder.getAppContext();
        }

        LactationAllRecordAdapter getOuter() {
            return LactationAllRecordAdapter.this;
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
        public View getView(int position, View itemView, ViewGroup parent) {
            final LactationModel model = records.get(position);
            TimeRecordHolder holder;
            if (itemView == null) {
                holder = new TimeRecordHolder();
                itemView = inflater.inflate(R.layout.item_lactation_onetime_record, null, false);
                holder.bindViews(itemView);
                itemView.setTag(holder);
            } else {
                holder = (TimeRecordHolder) itemView.getTag();
            }

            {
                // Only the begin time is shown, as HH:mm; the type label and the amount text both
                // come from the controller for the same model.
                holder.timeText.setText(DateUtils.formatDateTime(model.getBeginTime(), "HH:mm"));
                holder.typeText.setText(mController.getTypeLabel(model));
                holder.unitText.setText(mController.formatAmount(model));
                // A new listener is attached on each bind so swipe actions act on the record now
                // shown, not on one the recycled row showed earlier.
                holder.swipeView.setActionViewListener(new OneTimeRecordActionListener(this, model));
            }
            return itemView;
        }

        class TimeRecordHolder {

            private TextView timeText;
            private TextView typeText;
            private TextView unitText;
            private OverWidthSwipeView swipeView;

            public void bindViews(View itemView) {
                timeText = (TextView) itemView.findViewById(R.id.tv_time);
                typeText = (TextView) itemView.findViewById(R.id.tv_type);
                unitText = (TextView) itemView.findViewById(R.id.tv_unit);
                swipeView = (OverWidthSwipeView) itemView.findViewById(R.id.swipeView);
            }
        }

    }


}
