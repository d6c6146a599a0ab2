/*
 * Background step for a full package. It verifies the downloaded zip's md5, moves the file to the
 * producer's newZipPath and asks ZipManager to unpack it; the result returns to PatchProducer as a
 * ZipEvent.
 */
package com.oblatia.framework.ui.codepush;

import com.oblatia.framework.ui.zip.ZipManager;
import com.oblatia.sdk.core.LogUtils;

import java.io.File;

class FullZipUnzipTask implements Runnable {
    final File zipFile;
    final PatchProducer producer;

    FullZipUnzipTask(PatchProducer producer, File zipFile) {
        this.producer = producer;
        this.zipFile = zipFile;
    }

    @Override
    public void run() {
        File newZipFile = new File(producer.newZipPath);
        // The md5 is checked on the downloaded file before the move, so a mismatch is reported as
        // a failure and the file stays where it was.
        if (!producer.checkMd5(zipFile, producer.request.newMd5)) {
            producer.onFailure(new Exception("全量包md5校验失败"));
            return;
        }
        zipFile.renameTo(newZipFile);
        LogUtils.logDebugFormatted("CodePushPlatform", "正在解压zip包==>" + producer.newZipPath);
        ZipManager.getInstance().unZip(producer.key, newZipFile, producer.request.unzipTargetPath);
    }
}
