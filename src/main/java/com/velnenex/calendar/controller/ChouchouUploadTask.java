/*
 * Uploads a list of models together with the stored server timestamp. On code 0 it saves each
 * model locally with 1 as the last argument and stores the new BBSHIT-Timestamp header from the
 * response. ChouchouEvent(1000) is posted after both the success path and the failure path, so
 * listeners learn that the attempt has ended.
 */
package com.velnenex.calendar.controller;

import com.oblatia.framework.storage.StaticFileStore;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.wrapper.task.HttpRunnable;
import com.velnenex.calendar.event.ChouchouEvent;
import com.velnenex.calendar.model.ChouchouModel;
import com.velnenex.period.base.http.ApiResponse;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

class ChouchouUploadTask extends HttpRunnable {
    final ChouchouController controller;

    /**
     * A raw list. The loop below casts it to ChouchouModel elements, so any other element type
     * fails there.
     */
    final List models;

    ChouchouUploadTask(ChouchouController controller, List models) {
        this.controller = controller;
        this.models = models;
    }

    @Override
    public void run() {
        HttpResult result = controller.mChouchouManager.get().uploadRecords(new HttpHelper(), models, StaticFileStore.getStringNoGroup("bbshit-timestamp"));
        if (result.isSuccess()) {
            if (((ApiResponse) result.getResult()).code == 0) {
                for (ChouchouModel model : (List<ChouchouModel>) models) {
                    controller.mChouchouManager.get().saveRecord(model.getDatetime(), model.getColor(), model.getShape(), model.getIs_delete(), 1);
                }
                // Unlike the page fetch, the header is stored here without checking whether it is
                // empty.
                StaticFileStore.putStringNoGroup("bbshit-timestamp", result.getEntry().responseHeaders.get("BBSHIT-Timestamp"));
            } else {
                LogUtils.logErrorFormatted("ChouchouController", "Upload chouchou error1: " + (((ApiResponse) result.getResult()).getMessage()));
            }
        }
        EventBus.getDefault().post(new ChouchouEvent(1000));
    }
}
