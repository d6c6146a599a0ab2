/*
 * Queues a media action report as a DiagnoseRequestTask under the "opt" task key. Later, the
 * callback gets the response body, or null on failure, on the main thread.
 */
package com.oblatia.framework.ui.floatphone;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.sdk.common.task.TaskManager;

public class ActionReporter {
    public void report(long orderId, int action, int role, CommomCallBack callback) {
        TaskManager.getInstance().submitTask("opt", new DiagnoseRequestTask(this, orderId, action, role, callback));
    }

}
