/*
 * Background step after a diff merge. It checks the merged zip at newZipPath against the expected
 * md5, then asks ZipManager to unpack it; the result returns to PatchProducer as a ZipEvent.
 */
package com.oblatia.framework.ui.codepush;

import com.oblatia.framework.ui.zip.ZipManager;
import com.oblatia.sdk.core.LogUtils;

import java.io.File;

class MergedZipUnzipTask implements Runnable {
    final PatchProducer producer;

    MergedZipUnzipTask(PatchProducer producer) {
        this.producer = producer;
    }

    @Override
    public void run() {
        File newZipFile = new File(producer.newZipPath);
        // The file checked here is the merge output, which PatchUtil.patch wrote before this task
        // was submitted.
        if (!producer.checkMd5(newZipFile, producer.request.newMd5)) {
            producer.onFailure(new Exception("合并包md5校验失败"));
            return;
        }
        LogUtils.logDebugFormatted("CodePushPlatform", "正在解压zip包==>" + producer.newZipPath);
        ZipManager.getInstance().unZip(producer.key, newZipFile, producer.request.unzipTargetPath);
    }
}
