package com.velnenex.calendar.sync;

import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.wrapper.task.HttpRunnable;

/**
 * The network job of SynchroController.requestPeriodRecord: fetches the records changed on the
 * server since the last sync and merges them into the local data.
 */
class RequestPeriodRecordTask extends HttpRunnable {
    final SynchroController controller;

    RequestPeriodRecordTask(SynchroController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.tokenInvalid) {
            return;
        }
        HttpResult result = controller.httpClient.fetchRemoteChanges(
                SyncManager.getInstance(controller.context).getSyncTimestamp());
        if (result != null) {
            controller.handleSyncResult(result, false, false, null);
        }
    }
}
