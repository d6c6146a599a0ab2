/*
 * Network task that asks the controller's lactationManager for records of the type given at
 * construction, with no sync beforehand.
 */
package com.velnenex.calendar.controller;

import com.oblatia.sdk.wrapper.task.HttpRunnable;

class LactationTypeTask extends HttpRunnable {
    final LactationController controller;
    final int type;
    LactationTypeTask(LactationController controller,int type) {
        this.controller = controller;
        this.type = type;
    }

    @Override
    public void run() {
        controller.lactationManager.requestRecords(type);
    }

}
