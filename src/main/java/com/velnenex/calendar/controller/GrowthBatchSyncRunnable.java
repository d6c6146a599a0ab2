/*
 * Uploads a list of growth records through the controller's GrowthManager. When the response
 * succeeds with code 0, it saves a synced copy of each record and refreshes the controller's
 * caches with the result; every other outcome is only logged.
 */
package com.velnenex.calendar.controller;

import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.wrapper.task.HttpRunnable;
import com.velnenex.calendar.model.GrowthModel;
import com.velnenex.period.base.http.ApiResponse;

import java.util.Iterator;
import java.util.List;

class GrowthBatchSyncRunnable extends HttpRunnable {
    /**
     * Raw list; each element is cast to GrowthModel in run, so any other type fails there.
     */
    final List models;
    final GrowthController growthController;

    GrowthBatchSyncRunnable(GrowthController controller, List list) {
        this.growthController = controller;
        this.models = list;
    }

    public void run() {
        HttpResult pHttpResult = this.growthController.mGrowthManager.uploadRecords(new com.oblatia.sdk.common.http.HttpHelper(), this.models);
        if (pHttpResult.isSuccess()) {
            if (((ApiResponse) pHttpResult.getResult()).code == 0) {
                Iterator itr = this.models.iterator();
                while (itr.hasNext()) {
                    GrowthModel growthModel = (GrowthModel) itr.next();
                    // The saved copy keeps only calendar, height, weight, head and is_delete, with
                    // syncStatus set to 1; other fields of the uploaded model are not carried
                    // over.
                    GrowthModel modelst = new GrowthModel();
                    modelst.setCalendar(growthModel.getCalendar());
                    modelst.setHeight(growthModel.getHeight());
                    modelst.setWeight(growthModel.getWeight());
                    modelst.setHead(growthModel.getHead());
                    modelst.setIs_delete(growthModel.getIs_delete());
                    modelst.setSyncStatus(1);
                    this.growthController.mGrowthManager.save(modelst);
                }
                // Runs after the loop, so the cache refresh happens once, after every record has
                // been saved.
                this.growthController.refreshAllCache(pHttpResult);
                LogUtils.logDebugFormatted("GrowthController", "Update growth record successed!");
            } else {
                LogUtils.logDebugFormatted("GrowthController", "Update growth record failed: " + ((ApiResponse) pHttpResult.getResult()).getMessage());
            }
        } else {
            LogUtils.logDebugFormatted("GrowthController", "Update growth record failed cause of unknown reason!");
        }
    }
}
