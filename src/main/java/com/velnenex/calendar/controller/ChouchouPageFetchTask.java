/*
 * Downloads one page of records, saves each one locally with the server's is_delete value and 1 as
 * the last argument, then asks the controller for the next page. So pages chain until one comes
 * back empty. An empty page posts ChouchouEvent(1001). Page 1 also stores the server's
 * BBSHIT-Timestamp header under the key that the upload task reads and sends back.
 */
package com.velnenex.calendar.controller;

import com.alibaba.fastjson.JSON;
import com.oblatia.framework.storage.StaticFileStore;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.sdk.wrapper.task.HttpRunnable;
import com.velnenex.calendar.event.ChouchouEvent;
import com.velnenex.calendar.model.ChouchouModel;
import com.velnenex.period.base.http.ApiResponse;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

class ChouchouPageFetchTask extends HttpRunnable {
    final ChouchouController controller;

    final int page;

    ChouchouPageFetchTask(ChouchouController controller, int page) {
        this.controller = controller;
        this.page = page;
    }

    @Override
    public void run() {
        HttpResult result = controller.mChouchouManager.get().fetchPage(page);
        if (result.isSuccess()) {
            // A null response or a non-zero code logs and stops the chain. No further pages are
            // requested and no event is posted.
            if (result.getResult() == null || ((ApiResponse) result.getResult()).code != 0) {
                LogUtils.logErrorFormatted("ChouchouController", "Upload chouchou error1: " + (result.getResult() == null ? null : ((ApiResponse) result.getResult()).getMessage()));
                return;
            }

            try {
                List<ChouchouModel> models = JSON.parseArray(((ApiResponse) result.getResult()).getData().toString(), ChouchouModel.class);//json转list
                if (models.size() > 0) {
                    for (ChouchouModel model : models) {
                        controller.mChouchouManager.get().saveRecord(model.getDatetime(), model.getColor(), model.getShape(), model.getIs_delete(), 1);
                    }

                    //把服务端的时间戳保存第一次时间戳上面
                    if (page == 1 && result.getEntry() != null && result.getEntry().responseHeaders != null) {
                        String bbsHitTimestamp = result.getEntry().responseHeaders.get("BBSHIT-Timestamp");
                        if (!StringUtils.isEmpty(bbsHitTimestamp)) {
                            StaticFileStore.putStringNoGroup("bbshit-timestamp", bbsHitTimestamp);
                        }
                    }

                    // Each non-empty page requests the next one through the controller. If pages 1
                    // and 2 have data and page 3 is empty, three requests are made and the event
                    // follows the third.
                    controller.requestRecords(page + 1);
                } else {
                    LogUtils.logInfoFormatted("ChouchouController", "\u6240\u6709\u81ed\u81ed\u6570\u636e\u5df2\u52a0\u8f7d");
                    // Reached only for a page that parses to an empty list, which ends the chain.
                    EventBus.getDefault().post(new ChouchouEvent(1001));
                }
            } catch (Exception e) {
                // A parse or save failure is caught here, which also stops the chain without
                // posting the event.
                e.printStackTrace();
            }
        }
    }
}
