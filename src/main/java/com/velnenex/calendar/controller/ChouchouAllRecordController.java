package com.velnenex.calendar.controller;

import com.velnenex.period.base.controller.SyController;

import javax.inject.Inject;


public class ChouchouAllRecordController extends SyController {
    public static final String TAG = "ChouchouAllRecordController";

    /**
     * Controller of the all-records list of 臭臭 (baby poop) records; the list itself works through
     * ChouchouController. It has no @Subscribe methods, so it does not register with EventBus
     * (EventBus 3 rejects subscribers without handlers).
     */
    @Inject
    public ChouchouAllRecordController() {
    }
}
