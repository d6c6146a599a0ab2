package com.oblatia.framework.ui.views;

/**
 * Registers the float util on the EventBus off the main thread, after it is created.
 */
class ResumeCallback implements Runnable {

    final FloatViewUtil util;

    ResumeCallback(FloatViewUtil util) {
        this.util = util;
    }

    @Override
    public void run() {
        util.registerBus();
    }
}
