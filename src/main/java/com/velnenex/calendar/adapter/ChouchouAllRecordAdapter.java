/*
 * Two-level list adapter that shows records grouped by day. Each outer row takes one
 * ChouchouRecordModel and shows a date header plus a nested LinearListView. A nested adapter
 * renders that record's ChouchouModel entries as an index, an HH:mm time and a colour-plus-shape
 * description. The constructor loads the colour and shape string arrays from resources and then
 * has AppContextHolder inject the ChouchouController field. Both levels reuse row views through
 * holders kept in the view tags. Each inner row's swipe view gets a listener bound to the inner
 * adapter and that row's model.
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
import com.velnenex.calendar.controller.ChouchouController;
import com.velnenex.calendar.model.ChouchouModel;
import com.velnenex.calendar.model.ChouchouRecordModel;
import com.velnenex.calendar.util.DateUtils;

import java.util.List;

import javax.inject.Inject;

public class ChouchouAllRecordAdapter extends BaseAdapter {

    /**
     * Row order follows this list, and position i maps straight to records.get(i). Each record
     * needs at least one entry, because getView reads get(0).
     */
    private List<ChouchouRecordModel> records;
    private LayoutInflater inflater;
    /**
     * Indexed with 1-based model values, so colour 1 reads colors[0].
     */
    private String[] colors;
    private String[] shapes;

    @Inject
    ChouchouController mChouchouController;

    public ChouchouAllRecordAdapter(Context context, List<ChouchouRecordModel> records) {
        this.records = records;
        this.inflater = ViewFactory.from(context).getLayoutInflater();
        this.colors = context.getResources().getStringArray(R.array.chouchou_color);
        this.shapes = context.getResources().getStringArray(R.array.chouchou_shape);
        // Injection runs last, so mChouchouController is null while the fields above are being
        // set.
        AppContextHolder.inject(this);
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
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        List<ChouchouModel> chouchouModels = records.get(i).getChouchouList();
        // When a view is recycled, this fresh holder is thrown away and replaced by the one stored
        // in the tag.
        ChouchouOneDayViewHolder holder = new ChouchouOneDayViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_chouchou_oneday, null, false);
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChouchouOneDayViewHolder) convertView.getTag();
        }
        // Stored datetimes are seconds, and multiplying by 1000L gives milliseconds in long
        // arithmetic. The header uses only the first entry's time, so all entries of a record are
        // shown under that entry's date. An empty entry list fails here.
        long millis = chouchouModels.get(0).getDatetime() * 1000L;
        holder.headerView.setText(DateUtils.format(millis, "yyyy-MM-dd") + " " + DateUtils.getDayLabel(millis));
        holder.recordList.setRemoveDivider(true);
        // A new inner adapter is built on every bind, so a recycled row never keeps the entries of
        // its previous day.
        holder.recordList.setAdapter(new ChouchouOneDayRecordAdapter(chouchouModels));
        return convertView;
    }

    /**
     * An inner class, so it shares the outer inflater, colors and shapes arrays.
     */
    class ChouchouOneDayRecordAdapter extends BaseAdapter {
        /** The day list this day's rows belong to. */
        final ChouchouAllRecordAdapter adapter = ChouchouAllRecordAdapter.this;

        private List<ChouchouModel> models;
        private Context context;

        ChouchouOneDayRecordAdapter(List<ChouchouModel> models) {
            this.models = models;
            // Uses the application context from AppContextHolder, not the context passed to the
            // outer adapter.
            this.context = AppContextHolder.getAppContext();
        }

        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public Object getItem(int i) {
            return models.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ChouchouModel model = models.get(i);
            ChouchouOneTimeViewHolder holder = new ChouchouOneTimeViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_chouchou_onetime_record, null, false);
                holder.bindViews(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ChouchouOneTimeViewHolder) convertView.getTag();
            }
            // Shows a 1-based position, so i = 0 displays "1".
            holder.indexView.setText(String.valueOf(i + 1));
            holder.timeView.setText(DateUtils.format(model.getDatetime() * 1000L, "HH:mm"));
            // For color = 2 and shape = 1 the text is colors[1] + shapes[0]. A value of 0, or one
            // past the array length, throws ArrayIndexOutOfBoundsException.
            holder.descriptionView.setText(colors[model.getColor() - 1] + shapes[model.getShape() - 1]);
            // The listener is replaced on each bind so that a recycled swipe view acts on the
            // current model.
            holder.swipeView.setActionViewListener(new ChouchouAllRecordClickListener(this, model));
            return convertView;
        }

        class ChouchouOneTimeViewHolder {

            private TextView indexView;
            private TextView timeView;
            private TextView descriptionView;
            private OverWidthSwipeView swipeView;

            public void bindViews(View view) {
                indexView = (TextView) view.findViewById(R.id.tv_index);
                timeView = (TextView) view.findViewById(R.id.tv_time);
                descriptionView = (TextView) view.findViewById(R.id.tv_description);
                swipeView = (OverWidthSwipeView) view.findViewById(R.id.swipeView);
            }
        }

    }


    /**
     * A static holder for the outer row, caching the header text and the nested list.
     */
    private static class ChouchouOneDayViewHolder {

        private TextView headerView;
        private LinearListView recordList;

        public void bindViews(View view) {
            headerView = (TextView) view.findViewById(R.id.tv_header);
            recordList = (LinearListView) view.findViewById(R.id.lv_day_record);
        }

    }

}
