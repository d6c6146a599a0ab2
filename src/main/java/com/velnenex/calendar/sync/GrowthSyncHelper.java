package com.velnenex.calendar.sync;

import com.velnenex.calendar.controller.GrowthController;

import javax.inject.Inject;

/**
 * Sync of the growth records, through the growth controller.
 */
public class GrowthSyncHelper extends BaseSyncHelper {

    @Inject
    GrowthController mController;
}
