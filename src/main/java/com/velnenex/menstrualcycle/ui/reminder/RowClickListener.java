/*
 * Forwards a tap on a week row to its check box via performClick, which toggles the box and fires
 * CheckChangeListener to store the new state.
 */
package com.velnenex.menstrualcycle.ui.reminder;

import android.view.View;

class RowClickListener implements View.OnClickListener {
    final WeekAdapter.ViewHolder holder;
    final WeekAdapter adapter;

    RowClickListener(WeekAdapter adapter, WeekAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.checkBox.performClick();
    }

}
