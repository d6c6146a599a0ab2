package com.velnenex.calendar.sync;

import com.velnenex.calendar.controller.ChouchouController;

import javax.inject.Inject;

/**
 * Sync of the stool records, through the stool controller.
 */
public class ChouchouSyncHelper extends BaseSyncHelper {

    @Inject
    ChouchouController mChouchouController;
}
