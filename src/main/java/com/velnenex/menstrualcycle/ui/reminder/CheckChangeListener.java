/*
 * Click listener for one week-row check box that copies the box's checked state into the WeekItem
 * at its fixed position in the adapter's list.
 */
package com.velnenex.menstrualcycle.ui.reminder;

import android.view.View;

import java.util.List;

class CheckChangeListener implements View.OnClickListener {
    final WeekAdapter.ViewHolder holder;
    final int position;
    final WeekAdapter adapter;

    CheckChangeListener(WeekAdapter adapter, int position, WeekAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        List<WeekItem> items = adapter.items;
        WeekItem item = items.get(this.position);
        // Runs after the click has toggled the box, so isChecked already holds the new state.
        item.checked = holder.checkBox.isChecked();
    }

}
