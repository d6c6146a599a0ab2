package com.oblatia.framework.download;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.oblatia.framework.http.host.HostConfig;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads files in the background (HTTP GET, through the host table) into the config's
 * folder, and broadcasts each state change (start, progress, complete, fail) locally to the
 * DownloadReceivers. A URL already downloading is not started twice.
 */
public class DownloadManager {

    public static final String ACTION_STATUS = "com.oblatia.framework.download.STATUS";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_STATUS = "status";
    private static final String TAG = "DownloadManager";

    private static final DownloadManager INSTANCE = new DownloadManager();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Map<String, DownloadConfig> configs = new ConcurrentHashMap<>();
    private final Map<String, Boolean> running = new ConcurrentHashMap<>();
    private final Map<String, Boolean> paused = new ConcurrentHashMap<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public DownloadConfig getConfig(String url) {
        return url == null ? null : configs.get(url);
    }

    public boolean isDownloading(String url) {
        return url != null && running.containsKey(url);
    }

    /** The download of this URL as the DownloadCenter knows it; null when there is none. */
    public DownloadTask getTask(String url) {
        return DownloadCenter.getInstance().getTask(url);
    }

    /** Stops a running download; it reports DOWNLOAD_PAUSE and starts from the beginning again. */
    public void pause(Context context, DownloadConfig config) {
        if (config != null && config.url != null && running.containsKey(config.url)) {
            paused.put(config.url, Boolean.TRUE);
        }
    }

    public void download(Context context, DownloadConfig config) {
        startDownload(context, config);
    }

    public void startDownload(Context context, final DownloadConfig config) {
        if (config == null || config.url == null || config.url.length() == 0) {
            return;
        }
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        configs.put(config.url, config);
        if (running.putIfAbsent(config.url, Boolean.TRUE) != null) {
            return;
        }
        paused.remove(config.url);
        notify(app, config, DownloadStatus.DOWNLOAD_WAIT);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    run(app, config);
                } finally {
                    running.remove(config.url);
                }
            }

            private void run(Context app, DownloadConfig config) {
                File dir = new File(config.dirPath != null ? config.dirPath : app.getCacheDir().getAbsolutePath());
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File target = new File(dir, fileName(config));
                config.file = target;
                if (target.exists() && !config.isForceReDownload) {
                    config.progress = 100;
                    DownloadManager.this.notify(app, config, DownloadStatus.DOWNLOAD_COMPLETE);
                    return;
                }
                DownloadManager.this.notify(app, config, DownloadStatus.DOWNLOAD_START);
                File part = new File(dir, target.getName() + ".part");
                HttpURLConnection connection = null;
                InputStream in = null;
                OutputStream out = null;
                try {
                    connection = (HttpURLConnection) new URL(HostConfig.replaceHost(config.url)).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(30000);
                    int code = connection.getResponseCode();
                    if (code / 100 != 2) {
                        throw new java.io.IOException("HTTP " + code);
                    }
                    long total = connection.getContentLength();
                    long done = 0;
                    int lastProgress = -1;
                    in = connection.getInputStream();
                    out = new FileOutputStream(part);
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        if (paused.remove(config.url) != null) {
                            out.close();
                            in.close();
                            part.delete();
                            DownloadManager.this.notify(app, config, DownloadStatus.DOWNLOAD_PAUSE);
                            return;
                        }
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0) {
                            config.progress = (int) (done * 100 / total);
                            if (config.isBrocastProgress && config.progress != lastProgress) {
                                lastProgress = config.progress;
                                DownloadManager.this.notify(app, config, DownloadStatus.DOWNLOAD_ING);
                            }
                        }
                    }
                    out.close();
                    in.close();
                    if (target.exists()) {
                        target.delete();
                    }
                    if (!part.renameTo(target)) {
                        throw new java.io.IOException("cannot write " + target);
                    }
                    config.progress = 100;
                    DownloadManager.this.notify(app, config, DownloadStatus.DOWNLOAD_COMPLETE);
                } catch (Exception e) {
                    Log.w(TAG, "download failed " + config.url + ": " + e);
                    closeQuietly(out);
                    closeQuietly(in);
                    part.delete();
                    DownloadManager.this.notify(app, config, DownloadStatus.DOWNLOAD_FAIL);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    private static String fileName(DownloadConfig config) {
        if (config.fileName != null && config.fileName.length() > 0) {
            return config.fileName;
        }
        String path = config.url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.length() == 0 ? String.valueOf(config.url.hashCode()) : name;
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }

    void notify(Context context, DownloadConfig config, DownloadStatus status) {
        DownloadCenter.getInstance().onStatus(config, status);
        Intent intent = new Intent(ACTION_STATUS);
        intent.putExtra(EXTRA_URL, config.url);
        intent.putExtra(EXTRA_STATUS, status.value());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
