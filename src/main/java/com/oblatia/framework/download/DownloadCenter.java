package com.oblatia.framework.download;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the state of every download the DownloadManager runs (it is told of each change), under
 * the download URL and, for a web page's download, under the page's URL too. A completed apk is
 * also put in the DownloadApkInfoManager.
 */
public class DownloadCenter {

    private static final DownloadCenter INSTANCE = new DownloadCenter();
    private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();
    private final Map<String, DownloadTask> byOrigin = new ConcurrentHashMap<>();

    public static DownloadCenter getInstance() {
        return INSTANCE;
    }

    /** The download of this URL, or of the page with this URL; null when none is known. */
    public DownloadInfo getDownloadInfo(String key) {
        return find(key);
    }

    public DownloadTask getTask(String url) {
        return url == null ? null : tasks.get(url);
    }

    public DownloadSyncInfo getSyncInfo(String key) {
        DownloadTask task = find(key);
        return task == null ? null : new DownloadSyncInfo(task.status, task.config);
    }

    private DownloadTask find(String key) {
        if (key == null) {
            return null;
        }
        DownloadTask task = tasks.get(key);
        return task != null ? task : byOrigin.get(key);
    }

    synchronized void onStatus(DownloadConfig config, DownloadStatus status) {
        if (config == null || config.url == null) {
            return;
        }
        DownloadTask task = tasks.get(config.url);
        if (task == null) {
            task = new DownloadTask(config.url);
            tasks.put(config.url, task);
        }
        task.status = status;
        task.config = config;
        File file = config.file;
        if (file != null) {
            task.setFilePath(file.getAbsolutePath());
        }
        String origin = null;
        if (config.object instanceof DownloadExtra) {
            DownloadExtra extra = (DownloadExtra) config.object;
            origin = extra.originUrl;
            if (origin != null && status == DownloadStatus.DOWNLOAD_WAIT) {
                DownloadTask last = byOrigin.get(origin);
                if (last != null && last != task && last.config != null && last.config.object instanceof DownloadExtra) {
                    ((DownloadExtra) last.config.object).isLastApk = false;
                }
                extra.isLastApk = true;
            }
            if (origin != null) {
                byOrigin.put(origin, task);
            }
        }
        if (status == DownloadStatus.DOWNLOAD_COMPLETE && task.isFileExists()) {
            DownloadApkInfoManager.getInstance().putApkInfo(config.url, task);
            if (origin != null) {
                DownloadApkInfoManager.getInstance().putApkInfo(origin, task);
            }
        }
    }
}
