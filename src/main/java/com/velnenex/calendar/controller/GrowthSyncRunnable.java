/*
 * Uploads one growth record as a single-element list and saves a rebuilt copy only when the result
 * is successful, non-null and carries code 0; on failure nothing is logged or retried.
 */
package com.velnenex.calendar.controller;

import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.wrapper.task.HttpRunnable;
import com.velnenex.calendar.model.GrowthModel;
import com.velnenex.period.base.http.ApiResponse;

class GrowthSyncRunnable extends HttpRunnable {
    final GrowthModel growthModel;
    final GrowthController growthController;

    GrowthSyncRunnable(GrowthController controller, GrowthModel growthModel) {
        this.growthController = controller;
        this.growthModel = growthModel;
    }

    public void run() {
        HttpResult result = growthController.mGrowthManager.uploadRecords(new com.oblatia.sdk.common.http.HttpHelper(), java.util.Collections.singletonList(this.growthModel));
        if ((result.isSuccess()) && (result.getResult() != null) && (((ApiResponse) result.getResult()).code == 0)) {
            GrowthModel modelst = growthController.createGrowthModel(growthModel.getCalendar(), growthModel.getHeight(), growthModel.getWeight(), growthModel.getHead(), growthModel.getIs_delete());
            modelst.setSyncStatus(1);
            // Overrides the is_delete value passed to createGrowthModel, so the saved copy always
            // has is_delete 1 whatever the uploaded record held.
            modelst.setIs_delete(1);
            growthController.mGrowthManager.save(modelst);
        }
    }
}
