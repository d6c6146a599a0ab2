package com.velnenex.calendar.controller;

import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.wrapper.task.HttpRunnable;
import com.velnenex.period.base.http.ApiResponse;

/**
 * Fetches the growth records changed on the server since the stored timestamp and saves them
 * locally.
 */
class SyncGrowthRecordsTask extends HttpRunnable {
    final GrowthController controller;

    SyncGrowthRecordsTask(GrowthController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        HttpResult<ApiResponse> result = controller.mGrowthManager.fetchRecords(new HttpHelper());
        if (result != null && result.isSuccess() && result.getResult() != null && result.getResult().code == 0) {
            controller.refreshAllCache(result);
        } else {
            LogUtils.logDebugFormatted("GrowthController", "Request growth records failed");
        }
    }
}
