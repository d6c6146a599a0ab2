package com.oblatia.framework.ui.launcher;

import com.oblatia.common.apm.ApmEventManager;
import com.oblatia.common.new_apm.db.ApmEvent;
import com.oblatia.sdk.core.LogUtils;

/**
 * Hands the launch-cost records of {@link LaunchCostTracker} to the APM store, from which they
 * are uploaded with the other APM events.
 */
public class LaunchCostReporter {

    private static final String TAG = "LaunchCostReporter";

    public void report(ApmEvent record) {
        if (record == null) {
            return;
        }
        LogUtils.logInfoFormatted(TAG, "report " + record.type + " " + record.data);
        ApmEventManager.getInstance().onEvent(record);
    }
}
