/*
 * Click handler for a recent-record row: it saves the row's model through the adapter's
 * controller, posts event code 1003 carrying that model on the default EventBus, then syncs it.
 * Unlike the all-records handler it sends no calendar change notice.
 */
package com.velnenex.calendar.adapter;

import android.view.View;

import com.velnenex.calendar.event.ChouchouEvent;
import com.velnenex.calendar.model.ChouchouModel;

import org.greenrobot.eventbus.EventBus;

class ChouchouRecentRecordClickListener implements View.OnClickListener {
    final ChouchouRecentRecordAdapter adapter;
    final ChouchouModel model;

    ChouchouRecentRecordClickListener(ChouchouRecentRecordAdapter adapter, ChouchouModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        adapter.mChouchouController.saveRecord(model);
        EventBus.getDefault().post(new ChouchouEvent(1003, model));
        adapter.mChouchouController.syncRecord(model);
    }
}
