package com.velnenex.calendar.controller;

import com.velnenex.period.base.controller.SyController;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class AllChouchouRecordController extends SyController {
    public static final String TAG = "ChouchouAllRecordController";

    /**
     * Registers with the default EventBus as soon as it is created through injection.
     */
    @Inject
    public AllChouchouRecordController() {
        EventBus.getDefault().register(this);
    }
}
