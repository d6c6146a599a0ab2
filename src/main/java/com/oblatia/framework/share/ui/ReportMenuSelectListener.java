/*
 * Receives a choice from the report bottom menu and submits a ReportWebUrlTask to TaskManager,
 * carrying the activity's current web-view URL.
 */
package com.oblatia.framework.share.ui;

import com.oblatia.framework.ui.widgets.dialog.bottomdialog.BottomMenuDialog;
import com.oblatia.sdk.common.task.TaskManager;

class ReportMenuSelectListener implements BottomMenuDialog.OnMenuSelectListener {
    final TranscultShareActivity activity;

    ReportMenuSelectListener(TranscultShareActivity activity) {
        this.activity = activity;
    }

    public void OnSelect(int position, String msg) {
        if (activity.shareParams == null)
            return;
        // A position of -1 submits nothing, and neither does a missing shareParams. Any other
        // position is passed on as the reason index.
        if (position == -1) {
            return;
        } else {
            String url = activity.shareParams.getCurrentWebViewUrl();
            TaskManager.getInstance().submitTask("task-thirdurl-report", new ReportWebUrlTask(this, position, url));
        }
    }
}
