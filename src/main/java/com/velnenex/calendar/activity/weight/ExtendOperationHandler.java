/*
 * Reacts to one extended operation code, -402, by clearing the statistics cache and then rerunning
 * the activity's initLogic. Any other code, and the model argument, are ignored.
 */
package com.velnenex.calendar.activity.weight;

import com.oblatia.app.common.util.ExtendOperationListener;

class ExtendOperationHandler implements ExtendOperationListener {
    final WeightAnalysisOneActivity activity;

    ExtendOperationHandler(WeightAnalysisOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void excuteExtendOperation(int operation, Object model) {
        if (operation == -402) {
            activity.controller.getStatisticsManager().clearCache();
            activity.initLogic();
        }
    }
}
