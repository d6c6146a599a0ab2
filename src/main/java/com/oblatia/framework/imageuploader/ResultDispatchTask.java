/*
 * Runs on the main thread after a fallback upload and turns its outcome into the final callback on
 * the caller's listener. A non-empty path marks the reused PartInfo complete, clears its error
 * fields and stores the path as object key; otherwise the fallback's error message and offset are
 * added and the failure is reported.
 */
package com.oblatia.framework.imageuploader;

import com.oblatia.framework.imageuploader.a.PartInfo;
import com.oblatia.framework.imageuploader.oblatia.FallbackUploader;
import com.oblatia.sdk.core.StringUtils;

/**
 * 结果分发 ：成功、失败
 *
 */
class ResultDispatchTask implements Runnable {
    final OssImageUploader.ResultListenerWrapper owner;
    final String filePath;
    final PartInfo result;
    final FallbackUploader client;

    public ResultDispatchTask(OssImageUploader.ResultListenerWrapper owner, String filePath, PartInfo result, FallbackUploader client) {
        this.owner = owner;
        this.filePath = filePath;
        this.result = result;
        this.client = client;
    }

    @Override
    public void run() {
        try {
            if (StringUtils.isNotEmpty(filePath)) {
                // md5 and part name held the error text and code of the failed attempt, so they
                // are cleared before success is reported.
                result.setComplete(true);
                result.setMd5(null);
                result.setPartName(null);
                result.setLegacyUrl(owner.model.getStrFilePathName());
                result.setObjectKey(filePath);
                result.setTotalCount(1);
                result.setPartIndex(result.getPartIndex());
                result.setPartSize(result.getPartSize());
                result.setOffset(client.getOffset());
                // 再次授权成功
                if (owner.listener != null) {
                    owner.listener.onSuccess(result);
                }
            } else {
                // 再次授权失败
                if (client != null && !StringUtils.isEmpty(client.getErrorMessage()) && result.isValid()) {
                    // The fallback's message replaces the earlier text only when it is non-empty
                    // and the result reports itself valid.
                    result.setMd5(client.getErrorMessage());
                }
                result.setTotalCount(1);
                result.setPartIndex(result.getPartIndex());
                result.setPartSize(result.getPartSize());
                if (client != null) {
                    result.setOffset(client.getOffset());
                }
                if (owner.listener != null) {
                    owner.listener.onFail(result);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
