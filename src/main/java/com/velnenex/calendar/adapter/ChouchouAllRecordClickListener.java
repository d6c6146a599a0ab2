/*
 * Click handler for a row in the all-records list: it stores the row's model through the list
 * adapter's controller, tells the calendar controller to refresh with false, posts event code 1002
 * on the default EventBus and only then syncs the record.
 */
package com.velnenex.calendar.adapter;

import android.view.View;

import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.event.ChouchouEvent;
import com.velnenex.calendar.model.ChouchouModel;

import org.greenrobot.eventbus.EventBus;

class ChouchouAllRecordClickListener implements View.OnClickListener {
    final ChouchouAllRecordAdapter.ChouchouOneDayRecordAdapter holder;
    final ChouchouModel model;

    ChouchouAllRecordClickListener(ChouchouAllRecordAdapter.ChouchouOneDayRecordAdapter holder, ChouchouModel model) {
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.mChouchouController.saveRecord(model);
        CalendarController.getInstance().notifyNormalCalendarChange(false);
        EventBus.getDefault().post(new ChouchouEvent(1002));
        holder.adapter.mChouchouController.syncRecord(model);
    }
}
