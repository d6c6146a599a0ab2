package com.velnenex.calendar.adapter;

import com.velnenex.calendar.model.SleepingRecordModel;

/**
 * A tap on a sleep row: opens that segment for editing (SleepingClickListener).
 */
class SleepingRecordContentListener extends SleepingClickListener {

    SleepingRecordContentListener(SleepingRecordAdapter owner, SleepingRecordModel model, int position) {
        super(owner, model, position);
    }
}
