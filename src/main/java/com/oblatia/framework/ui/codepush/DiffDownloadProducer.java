/*
 * First stage of the code-push chain. It picks the diff URL or the full URL as its key, starts a
 * download into the request's directory and hands the downloaded file to the PatchProducer built
 * in the constructor. Download results arrive as broadcasts through the receiver, which skips
 * other URLs and drops results once cancel has run. The choice is stored in request.fullDownload,
 * and PatchProducer reads it to decide between merging and using the file as is.
 */
package com.oblatia.framework.ui.codepush;

import com.velnenex.framework.base.FrameworkApplication;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.download.DownloadConfig;
import com.oblatia.framework.download.DownloadManager;
import com.oblatia.framework.download.DownloadReceiver;
import com.oblatia.framework.download.DownloadStatus;
import com.oblatia.framework.ui.producer.AbstractProducer;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;

/**
 * Description :下载差分包或全量包
 */
public class DiffDownloadProducer extends AbstractProducer {
    private static final String TAG = "CodePushPlatform";
    private boolean cancelled = false;

    public DiffDownloadProducer(CodePushRequest request, ProducerListener producerListener) {
        this.dirPath = request.dirPath;
        // The diff is used only when an old zip path is set, that file still exists and a diff URL
        // is given. For example, an existing old zip with an empty diffUrl still gives a full
        // download.
        if (StringUtils.isNotEmpty(request.oldZipPath)) {//老文件有可能已经被清空了，所以需要判断一下是否存在
            File oldZipFile = new File(request.oldZipPath);
            if (StringUtils.isEmpty(request.diffUrl) || !oldZipFile.exists()) {//不能差分下载，直接全量下载
                this.key = request.fullUrl;
                request.fullDownload = true;
            } else {
                this.key = request.diffUrl;
                request.fullDownload = false;
            }
        } else {
            this.key = request.fullUrl;
            request.fullDownload = true;
        }
        // The PatchProducer gets the same request, so fullDownload has to be set above before this
        // point.
        this.nextProducer = new PatchProducer(request, producerListener);
    }

    private DownloadReceiver downloadReceiver = new DownloadReceiver(FrameworkApplication.getContext()) {
        @Override
        public void onDownloadStatus(DownloadStatus status, DownloadConfig configInfo) {
            // The receiver hears every download's broadcasts, so only those whose URL matches this
            // producer's key are handled.
            if (!StringUtils.isEqual(configInfo.url, key)) {
                return;
            }
            // Only the complete and fail states act; progress and any other status are ignored.
            if (status.value() == DownloadStatus.DOWNLOAD_COMPLETE.value()) {
                if (cancelled) {
                    return;
                }
                nextProducer.produce(configInfo.file);
            } else if (status.value() == DownloadStatus.DOWNLOAD_FAIL.value()) {
                if (cancelled) {
                    return;
                }
                onFailure(new Exception("zip下载失败"));
            }
        }
    };

    @Override
    public void produce(Object o) {
        LogUtils.logDebugFormatted(TAG, "开始下载差分包" + key + "==>" + this.dirPath);
        DownloadConfig downloadConfig = new DownloadConfig();
        downloadConfig.isBrocastProgress = true;
        downloadConfig.dirPath = this.dirPath;
        File dirFile = new File(downloadConfig.dirPath);
        if (!dirFile.exists()) {
            try {
                dirFile.mkdirs();
            } catch (Exception e) {
            }
        }
        downloadConfig.url = key;
        DownloadManager.getInstance().startDownload(AppContextProvider.getContext(), downloadConfig);
    }

    @Override
    public void cancel() {
        downloadReceiver.unregister();
        cancelled = true;
        listener = null;
    }
}
