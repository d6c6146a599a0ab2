/*
 * Receives the server's reply to a reminder report and records it on the uploaded
 * ReminderConvertInfo objects. Each report entry's success flag is copied to the infos with the
 * same unique identifier. Afterwards the list goes to saveToCache, on failure as well, so records
 * not yet done stay cached.
 */
package com.syrora.utils;

import com.syrora.controller.manager.MessageRedPointManager;
import com.syrora.entity.ReminderConvertInfo;
import com.syrora.http.ResponseListener;
import com.syrora.ui.message.entity.RemindMessageReportEntity;

import java.util.List;

class ReminderUploadCallback implements ResponseListener<RemindMessageReportEntity> {
    final ReminderInfoUpload uploader;
    final List infos;
    /**
     * Becomes true once any report entry reports success, whether or not its identifier matched,
     * provided infos holds a non-null item; it triggers the red point refresh.
     */
    private boolean anySuccess;

    ReminderUploadCallback(ReminderInfoUpload uploader, List infos) {
        this.uploader = uploader;
        this.infos = infos;
        this.anySuccess = false;
    }

    @Override
    public void onSuccess(RemindMessageReportEntity msgEntity) {
        if (msgEntity != null) {
            RemindMessageReportEntity.DataBean entityData = msgEntity.getData();
            if (entityData != null) {
                List<RemindMessageReportEntity.DataBean.RemindMessageReportBean> reportList = entityData.getDataList();
                if (reportList != null && !reportList.isEmpty()) {
                    for (RemindMessageReportEntity.DataBean.RemindMessageReportBean reportBean : reportList) {
                        if (reportBean != null) {
                            String reportIdentify = reportBean.getUniqueIdentify();

                            for (Object obj : this.infos) {
                                ReminderConvertInfo convertInfo = (ReminderConvertInfo)obj;
                                if (convertInfo != null) {
                                    String convertIdentify = convertInfo.getUniqueIdentify();
                                    boolean opResult = reportBean.isOperationSuc();

                                    // Only matching infos are updated, so an info with no matching
                                    // entry keeps its previous flag.
                                    if (reportIdentify.equals(convertIdentify)) {
                                        convertInfo.setOperationSuc(opResult);
                                    }

                                    this.anySuccess = anySuccess || opResult;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Example: infos [A, B] with a reply of A success and B failure drops A, stores B and
        // refreshes the red point.
        this.uploader.saveToCache(this.infos);

        if (this.anySuccess) {
            MessageRedPointManager.getInstance().refreshRedPoint();
        }
    }

    @Override
    public void onFail(int errCode, String errMsg) {
        // Nothing is marked on failure, so the records are merged back into the cache unchanged.
        this.uploader.saveToCache(this.infos);
    }
}
