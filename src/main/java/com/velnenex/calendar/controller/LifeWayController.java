package com.velnenex.calendar.controller;

import com.velnenex.calendar.app.AppContextHolder;
import com.velnenex.calendar.mananger.analysis.LifeWayAnalyzer;

/**
 * Loads the life-way analysis (sleep and habits per cycle) off the main thread; the result is
 * posted as a LifeWayListHolder event (LifeWayRefreshTask).
 */
public class LifeWayController extends com.velnenex.period.base.controller.SyController {

    private static LifeWayController instance;

    final LifeWayAnalyzer lifeWayLoader;

    private LifeWayController() {
        lifeWayLoader = new LifeWayAnalyzer(AppContextHolder.getAppContext());
    }

    public static synchronized LifeWayController getInstance() {
        if (instance == null) {
            instance = new LifeWayController();
        }
        return instance;
    }

    public void loadLifeWayModels() {
        submitLocalTask("load-life-way", new LifeWayRefreshTask(this));
    }
}
