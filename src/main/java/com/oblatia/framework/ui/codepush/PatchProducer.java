/*
 * Second stage of the code-push chain. Given the downloaded file, it either merges a diff with the
 * old zip into newZipPath or takes the full zip, then runs the md5 check and unzip as a
 * TaskManager task. It listens on EventBus for the unzip result. On success it stores the new md5
 * and the old paths through CodePushStorage and calls onSuccess with the unpack directory.
 */
package com.oblatia.framework.ui.codepush;

import com.quavolix.meetyoupatch.PatchUtil;
import com.oblatia.framework.ui.producer.AbstractProducer;
import com.oblatia.framework.ui.zip.ZipEvent;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.CryptoUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 合并差分包或使用全量包，成功后解压
 */
public class PatchProducer extends AbstractProducer {
    private static final String TAG = "CodePushPlatform";

    String newZipPath;
    private String oldZipPath;
    CodePushRequest request;
    protected boolean cancelled = false;

    public PatchProducer(CodePushRequest request, ProducerListener producerListener) {
        // Registered at construction so that the ZipEvent from the background unzip reaches this
        // producer; cancel unregisters it.
        registerEventBus();//开启注册EventBus
        this.request = request;//设置参数
        this.listener = producerListener;
        this.oldZipPath = request.oldZipPath;
        this.newZipPath = request.patchPath;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZipEvent(ZipEvent zipEvent) {
        // Events for other targets are skipped. An event whose out is null passes this check and
        // takes the failure branch below.
        if (zipEvent.out != null && !StringUtils.isEqual(zipEvent.out.getAbsolutePath(), request.unzipTargetPath)) {
            return;
        }
        if (zipEvent.success && StringUtils.isEqual(zipEvent.out.getAbsolutePath(), request.unzipTargetPath)) {
            LogUtils.logDebugFormatted(TAG, "解压完成:" + request.unzipTargetPath + ",newMd5:"
                    + request.newMd5);
            //成功后保存MD5，原Zip路径，原cache路径
            CodePushStorage.saveMd5(request.packageKey, request.newMd5);
            CodePushStorage.saveOldCachePath(request.packageKey, request.oldCachePath);
            CodePushStorage.saveOldZipPath(request.packageKey, request.oldZipPath);
            onSuccess(request.unzipTargetPath);
        } else {
            // On failure the stored md5 is reset to "", the same value getMd5 returns when nothing
            // is stored.
            CodePushStorage.saveMd5(request.packageKey, "");
            onFailure(new Exception("Zip解压失败"));
        }
    }

    @Override
    public void produce(Object o) {
        File zip = (File) o;
        if (!request.fullDownload) {//差分包，需要合并
            File oldZip = new File(oldZipPath);
            // Merging needs both the old zip and the downloaded diff on disk. If either is
            // missing, this path fails and does not fall back to the full URL.
            if (oldZip.exists() && zip != null && zip.exists()) {
                LogUtils.logDebugFormatted(TAG, "正在合并压缩包:" + oldZip.getAbsolutePath() + " + " + zip.getAbsolutePath());
                LogUtils.logDebugFormatted(TAG, "生成压缩包==>" + newZipPath);
                PatchUtil.patch(oldZip.getAbsolutePath(), newZipPath, zip
                        .getAbsolutePath());
                //删除差分包
                CodePushStorage.deleteRecursively(zip.getAbsolutePath());
                TaskManager.getInstance().submitTask("opt_zip", new MergedZipUnzipTask(this));
            } else {
                LogUtils.logDebugFormatted("Zip", "文件没下载成功或者原文件丢失了");
                onFailure(new Exception("文件没下载成功或者原文件丢失了"));
            }
        } else {// 否则是全量包
            TaskManager.getInstance().submitTask("opt_zip", new FullZipUnzipTask(this, zip));
        }
    }

    final boolean checkMd5(File fullZip, String newMd5) {
        // Used by both unzip tasks: compares the expected md5 with the md5 that CryptoUtils
        // computes for the file.
        return StringUtils.isEqual(newMd5, CryptoUtils.getFileMd5(fullZip));
    }

    @Override
    public void cancel() {
        unregisterEventBus();
        cancelled = true;
        listener = null;
    }
}
