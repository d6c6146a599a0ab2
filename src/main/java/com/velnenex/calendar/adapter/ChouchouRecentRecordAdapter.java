/*
 * Flat list adapter that shows one row per ChouchouModel. Each row has its HH:mm time and a
 * colour-plus-shape description, and when the showPassTime flag is set it also shows an
 * elapsed-time text. The constructor reads the colour and shape arrays from resources and then
 * asks AppContextHolder to inject the ChouchouController field. Rows are recycled through a holder
 * stored in the view tag, and each bind attaches a fresh ChouchouRecentRecordClickListener to the
 * row's swipe view.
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
import com.velnenex.calendar.controller.ChouchouController;
import com.velnenex.calendar.model.ChouchouModel;
import com.velnenex.calendar.util.CalendarDateUtil;
import com.velnenex.calendar.util.DateUtils;

import java.util.List;

import javax.inject.Inject;

public class ChouchouRecentRecordAdapter extends BaseAdapter {

    private Context context;
    private List<ChouchouModel> records;
    private LayoutInflater inflater;
    private String[] colors;
    private String[] shapes;
    /**
     * Fixed at construction. It decides, for every row, whether the pass-time view is shown or
     * hidden.
     */
    private boolean showPassTime;

    @Inject
    ChouchouController mChouchouController;

    public ChouchouRecentRecordAdapter(Context context,
                                       List<ChouchouModel> records, boolean showPassTime) {
        this.context = context;
        this.records = records;
        this.showPassTime = showPassTime;
        this.inflater = ViewFactory.from(context).getLayoutInflater();
        this.colors = context.getResources().getStringArray(R.array.chouchou_color);
        this.shapes = context.getResources().getStringArray(R.array.chouchou_shape);
        // Injection comes after all fields are set, and the controller field stays null until this
        // call.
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
        ChouchouModel model = records.get(i);
        // Replaced by the tagged holder when convertView is reused, so only new views keep this
        // instance.
        ChouchouRecentViewHolder holder = new ChouchouRecentViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_chouchou_recent, null, false);
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChouchouRecentViewHolder) convertView.getTag();
        }
        // Datetimes are seconds, so they are scaled by 1000L to milliseconds before formatting.
        holder.timeView.setText(DateUtils.format(model.getDatetime() * 1000L, "HH:mm"));
        // Model values are 1-based: colour 3 and shape 2 give colors[2] + shapes[1]. A zero or
        // out-of-range value throws.
        holder.descriptionView.setText(colors[model.getColor() - 1] + shapes[model.getShape() - 1]);
        if (showPassTime) {
            holder.passTimeView.setVisibility(View.VISIBLE);
            // The timestamp is first formatted as "yyyy-MM-dd HH:mm:ss" text, because
            // CalendarDateUtil.getPassTime takes a date string rather than milliseconds.
            holder.passTimeView.setText(CalendarDateUtil.getPassTime(DateUtils.format(model.getDatetime() * 1000L,
                    "yyyy-MM-dd HH:mm:ss")));
        } else {
            // Hiding the view explicitly matters because a recycled row may have been made visible
            // by an earlier bind.
            holder.passTimeView.setVisibility(View.GONE);
        }
        // Rebinding the listener keeps a recycled swipe view tied to the model now at this
        // position.
        holder.swipeView.setActionViewListener(new ChouchouRecentRecordClickListener(this, model));
        return convertView;
    }

    private class ChouchouRecentViewHolder {

        private TextView timeView;
        private TextView passTimeView;
        private TextView descriptionView;
        private OverWidthSwipeView swipeView;

        public void bindViews(View view) {
            timeView = (TextView) view.findViewById(R.id.tv_time);
            passTimeView = (TextView) view.findViewById(R.id.tv_pass_time);
            descriptionView = (TextView) view.findViewById(R.id.tv_description);
            swipeView = (OverWidthSwipeView) view.findViewById(R.id.swipeView);
        }

    }

}
