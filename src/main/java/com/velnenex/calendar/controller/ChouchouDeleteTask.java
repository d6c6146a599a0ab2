/*
 * Deletes one model's record on the server by its datetime. When the server answers with code 0,
 * it saves the record locally again, passing 1 where the other tasks pass the model's is_delete
 * value, and 1 as the last argument.
 */
package com.velnenex.calendar.controller;

import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.wrapper.task.HttpRunnable;
import com.velnenex.calendar.mananger.ChouchouManager;
import com.velnenex.calendar.model.ChouchouModel;
import com.velnenex.period.base.http.ApiResponse;

class ChouchouDeleteTask extends HttpRunnable {
    final ChouchouController controller;

    final ChouchouManager manager;

    final ChouchouModel model;

    ChouchouDeleteTask(ChouchouController controller, ChouchouManager manager, ChouchouModel model) {
        this.controller = controller;
        this.manager = manager;
        this.model = model;
    }

    @Override
    public void run() {
        // The request goes through the manager given to the constructor, while the local save goes
        // through the controller's mChouchouManager.
        HttpResult result = manager.requestDelete(new com.velnenex.sdk.common.http.HttpRequest(), model.getDatetime());
        if (result.isSuccess()) {
            // A failed transport does nothing, not even logging. Only a non-null response with
            // code 0 leads to the local save.
            if (result.getResult() != null && ((ApiResponse) result.getResult()).code == 0) {
                LogUtils.logDebugFormatted("ChouchouController", "Delete chouchou record successfully.");
                controller.mChouchouManager.get().saveRecord(model.getDatetime(), model.getColor(), model.getShape(), 1, 1);
            } else {
                LogUtils.logErrorFormatted("ChouchouController", "Delete chouchou error1: " + (((ApiResponse) result.getResult()).getMessage()));
            }
        }
    }
}
