package com.velnenex.calendar.activity.lifeway;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnenex.calendar.R;
import com.velnenex.calendar.model.HabitModel;

import java.util.List;

/**
 * The habit grid of the life-way analysis: per habit its icon, its name and how many days of the
 * period it was kept.
 */
public class HabitGridAdapter extends BaseAdapter {

    private final Context context;
    private final List<HabitModel> habits;

    public HabitGridAdapter(Context context, List<HabitModel> habits) {
        this.context = context;
        this.habits = habits;
    }

    @Override
    public int getCount() {
        return habits == null ? 0 : habits.size();
    }

    @Override
    public Object getItem(int position) {
        return habits.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_habit_grid, parent, false);
        }
        HabitModel habit = habits.get(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.habit_grid_icon_iv);
        if (habit.icon != 0) {
            icon.setImageResource(habit.icon);
        } else {
            icon.setImageDrawable(null);
        }
        ((TextView) convertView.findViewById(R.id.habit_grid_name_tv)).setText(habit.name == null ? "" : habit.name);
        ((TextView) convertView.findViewById(R.id.habit_grid_count_tv)).setText(habit.count + "天");
        return convertView;
    }
}
