/*
 * A Runnable that loads the life-way models through the source controller's lifeWayLoader. It
 * wraps them in a LifeWayListHolder and posts that on the default EventBus for subscribers.
 */
package com.velnenex.calendar.controller;

import com.velnenex.calendar.event.LifeWayListHolder;
import com.velnenex.calendar.model.LifeWayModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

class LifeWayRefreshTask implements Runnable {

    final LifeWayController source;

    LifeWayRefreshTask(LifeWayController source) {
        this.source = source;
    }

    @Override
    public void run() {
        List<LifeWayModel> lifeWayModels = source.lifeWayLoader.loadLifeWayModels();
        EventBus.getDefault().post(new LifeWayListHolder(lifeWayModels));
    }
}
