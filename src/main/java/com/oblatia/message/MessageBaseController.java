/*
 * Submits network tasks through the inherited SyController, optionally showing a progress dialog
 * while a task runs.
 */
package com.oblatia.message;

import android.app.Activity;
import android.app.ProgressDialog;

import com.oblatia.framework.ui.widgets.dialog.ProgressDialogFactory;
import com.oblatia.sdk.common.task.runner.BaseTask;
import com.oblatia.sdk.common.task.runner.NetworkTask;
import com.oblatia.sdk.common.task.runner.TaskRunListener;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.sdk.wrapper.callback.RequestCallback;
import com.velnenex.period.base.controller.SyController;

public class MessageBaseController extends SyController {
    public MessageBaseController() {
    }

    protected void submitUniqueNetworkTask(Activity activity, String message, String moduleName, String methodName, RequestCallback callback) {
        NetworkTask task = new NetworkTask(moduleName, methodName, callback);
        // The dialog is attached only when both an activity and a non-empty message are given; it
        // is shown before the task runs, cannot be dismissed by touching outside, and is closed
        // after it runs.
        if (activity != null && !StringUtils.isEmpty(message)) {
            final ProgressDialog dialog = ProgressDialogFactory.create(activity, message);
            task.setRunListener(new TaskRunListener() {
                @Override
                public void beforeRun(BaseTask task) {
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }

                @Override
                public void postRun(BaseTask task) {
                    dialog.dismiss();
                }
            });
        }

        // Every task is built and submitted at priority 1.
        super.submitTask(task.build().setPriority(1));
    }

    protected void submitUniqueNetworkTask(String methodName, RequestCallback callback) {
        // Uses the community module with no activity or message, so no dialog appears.
        this.submitUniqueNetworkTask(null, null, "community", methodName, callback);
    }
}
