/*
 * Deletes a sleep record from a swipe row. It collapses the row, removes the entry at the captured
 * position from the adapter's list and redraws. It then asks SleepingRecordController to remove
 * the record at that same index for the adapter's calendar.
 */
package com.velnenex.calendar.adapter;

import android.view.View;

import com.velnenex.calendar.controller.SleepingRecordController;

class SwipeDeleteListener implements View.OnClickListener {
    final int position;

    final SleepingRecordAdapter owner;

    final SleepingRecordAdapter.SleepingRecordHolder holder;

    SwipeDeleteListener(final SleepingRecordAdapter owner, final SleepingRecordAdapter.SleepingRecordHolder holder, final int position) {
        super();
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The row is collapsed before the list changes, so the view is closed when it is rebound
        // to another record.
        holder.swipeView.doCollapse();
        owner.records.remove(position);
        owner.notifyDataSetChanged();
        SleepingRecordController.getInstance().removeSleepingRecord(owner.calendar,position);
    }
}
