package com.lingan.seeyou.ui.activity.common.base.init;

import com.oblatia.message.MessageController;

/**
 * Starts the activity modules at app start: the message module (its database, the activity
 * stack watcher and the notification-clear receiver). Safe to call more than once.
 */
public class ActivityModuleInitializer {

    private ActivityModuleInitializer() {
    }

    public static void init() {
        MessageController.getInstance().initInApplication();
    }
}
