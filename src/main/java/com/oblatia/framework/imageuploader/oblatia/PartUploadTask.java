/*
 * Runs on the manager's pool to upload one part through manager.uploadPart and record the outcome.
 * Results go into uploadRecords (part index to true or false) and uploadedIds (index as a string),
 * both shared with the other part tasks. A success raises uploader.uploadedCount and reports
 * progress. A -2 result sets uploader.cancelled and wipes the stored state under partKey, while -1
 * triggers retries.
 */
package com.oblatia.framework.imageuploader.oblatia;

import com.oblatia.sdk.core.LogUtils;

import java.util.List;
import java.util.Map;

class PartUploadTask implements Runnable {
    final OblatiaUploader uploader;
    final UploadOptions params;
    final UploadFileInfo partRequest;
    final String partKey;
    final Map uploadRecords;
    final int partIndex;
    final List uploadedIds;
    final OblatiaUploaderProgressListener listener;
    /**
     * Progress share per finished part, used as uploadedCount * weight + 0.1.
     */
    final float weight;

PartUploadTask(OblatiaUploader uploader, UploadOptions params, UploadFileInfo partRequest, String partKey, Map uploadRecords, int partIndex, List uploadedIds, OblatiaUploaderProgressListener listener, float weight) {
        this.uploader = uploader;
        this.params = params;
        this.partRequest = partRequest;
        this.partKey = partKey;
        this.uploadRecords = uploadRecords;
        this.partIndex = partIndex;
        this.uploadedIds = uploadedIds;
        this.listener = listener;
        this.weight = weight;
        }

@Override
public void run() {
        int result = uploader.manager.uploadPart(this.params, this.partRequest);
        if(result == -2) {
        LogUtils.logErrorFormatted(this.uploader.logTag, "直接清空分片：" + this.partKey);
        this.uploader.cancelled = true;
        // Recorded as false, so the part counts as attempted but not uploaded.
        this.uploadRecords.put(this.partIndex, false);
        this.uploader.manager.saveStoredValue(this.partKey, "");
        // Empties the value under partKey, then removes every stored key containing partKey,
        // including its "_part_" flags.
        this.uploader.manager.clearUploadedParts(this.partKey);
        } else if(result == 0) {
        // The contains check keeps each index in the list only once, even if a part is reported
        // twice.
        if(!this.uploadedIds.contains("" + this.partIndex)) {
        this.uploadedIds.add("" + this.partIndex);
        }

        this.uploadRecords.put(this.partIndex, true);
        LogUtils.logInfoFormatted(this.uploader.logTag, this.partIndex + "分片 最终上传成功！！mapUploadRecoreds.count:" + this.uploadRecords.size());
        ++this.uploader.uploadedCount;
        // Example: weight 0.2 and three finished parts give 3 * 0.2 + 0.1 = 0.7.
        this.uploader.notifyProgress(this.listener, this.uploader.uploadedCount * this.weight + 0.1F);
        } else {
        // Up to three more tries. A -2 here sets cancelled, clears the stored state and ends the
        // loop.
        for(int retryCount = 0; retryCount < 3; ++retryCount) {
        // The logged try number counts from 0.
        LogUtils.logErrorFormatted(this.uploader.logTag, this.partIndex + "分片 上传失败,开始第" + retryCount + "次重试");
        ++this.uploader.retryCount;
        int ret = this.uploader.manager.uploadPart(this.params, this.partRequest);
        if(ret == -2) {
        this.uploader.cancelled = true;
        this.uploadRecords.put(this.partIndex, false);
        this.uploader.manager.saveStoredValue(this.partKey, "");
        this.uploader.manager.clearUploadedParts(this.partKey);
        break;
        } else {
        if(ret == 0) {
        if(!this.uploadedIds.contains("" + this.partIndex)) {
        this.uploadedIds.add("" + this.partIndex);
        }

        this.uploadRecords.put(this.partIndex, true);
        ++this.uploader.uploadedCount;
        this.uploader.notifyProgress(this.listener, this.uploader.uploadedCount * this.weight + 0.1F);
        break;
        }

        // A part is recorded false only after the last retry fails, which makes four uploadPart
        // calls in all; earlier -1 results loop again.
        if(retryCount == 2) {
        this.uploadRecords.put(this.partIndex, false);
        LogUtils.logErrorFormatted(this.uploader.logTag, this.partIndex + "分片 最终上传失败,mapUploadRecoreds.count:" + this.uploadRecords.size());
        }
        }
        }
        }

        }
}
