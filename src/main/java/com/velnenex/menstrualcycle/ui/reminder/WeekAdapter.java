/*
 * List adapter for the weekday repeat picker that renders each WeekItem as a label with a check
 * box. Row views are recycled through a ViewHolder kept in the row's tag. On every bind,
 * RowClickListener turns a row tap into a check-box click, and CheckChangeListener writes the
 * box's state back into the item at that position, so items holds the current selection.
 */
package com.velnenex.menstrualcycle.ui.reminder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.framework.skin.ViewFactory;
import com.velnenex.menstrualcycle.R;

import java.util.List;

/**
 * 重复提醒选择列表
 */
public class WeekAdapter extends BaseAdapter {
    private String tag = "WeekApdater";
    private Context context;
    /**
     * Public because CheckChangeListener writes selections into it. It is the caller's list as
     * passed in, not a copy.
     */
    public List<WeekItem> items;

    public WeekAdapter(Context ctx, List<WeekItem> days) {
        super();
        this.items = days;
        this.context = ctx;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since items carry no ids of their own.
        return position;
    }

    @Override
    public View getView(int pos, View itemView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates views and builds a holder only for a new row; recycled rows reuse the holder
        // stored in the tag.
        if (itemView == null) {
            holder = new ViewHolder();
            itemView = ViewFactory.from(context).getLayoutInflater().inflate(R.layout.layout_reminder_week_selected_item, parent, false);
            holder.bindViews(itemView);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) itemView.getTag();
        }
        final WeekItem item = items.get(pos);
        //文本
        holder.weekText.setText(item.label);
        //选择框
        holder.checkBox.setChecked(item.checked);
        //点击任意行，相当于只点击了：holder.checkBox，
        holder.container.setOnClickListener(new RowClickListener(this, holder));
        //选择框点击动作反馈给数据
        holder.checkBox.setOnClickListener(new CheckChangeListener(this, pos, holder));
        return itemView;
    }

    public class ViewHolder {
        private View divider;
        public LinearLayout container;
        public TextView weekText;
        public CheckBox checkBox;

        public void bindViews(View itemView) {
            divider = itemView.findViewById(R.id.line);
            container = (LinearLayout) itemView.findViewById(R.id.linearContainer);
            weekText = (TextView) itemView.findViewById(R.id.tvWeek);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
        }
    }
}
