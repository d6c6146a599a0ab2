package com.velnenex.calendar.sync;

import com.velnenex.calendar.app.AppContextHolder;

/**
 * Base of the sync helpers of the baby records; a new helper has its controllers injected from the
 * calendar's object graph.
 */
public class BaseSyncHelper {

    public BaseSyncHelper() {
        AppContextHolder.inject(this);
    }
}
