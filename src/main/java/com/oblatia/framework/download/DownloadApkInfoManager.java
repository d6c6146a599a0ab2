package com.oblatia.framework.download;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The installation packages downloaded so far, under their download URL and the page that
 * started them.
 */
public class DownloadApkInfoManager {

    private static final DownloadApkInfoManager INSTANCE = new DownloadApkInfoManager();
    private final Map<String, DownloadApkInfo> infos = new ConcurrentHashMap<>();

    public static DownloadApkInfoManager getInstance() {
        return INSTANCE;
    }

    public DownloadApkInfo getApkInfo(String key) {
        return key == null ? null : infos.get(key);
    }

    /** Stores info under key; a null info removes the key. */
    public void putApkInfo(String key, DownloadApkInfo info) {
        if (key == null) {
            return;
        }
        if (info == null) {
            infos.remove(key);
        } else {
            infos.put(key, info);
        }
    }
}
