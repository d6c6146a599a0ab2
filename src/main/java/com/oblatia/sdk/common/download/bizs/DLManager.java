package com.oblatia.sdk.common.download.bizs;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.oblatia.sdk.common.download.interfaces.DownloadFinishListener;
import com.oblatia.sdk.common.http.HttpHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into a folder with OkHttp, on a background thread, and tells the listener on
 * the main thread.
 */
public class DLManager {
    private static final String TAG = "DLManager";
    private static DLManager sInstance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private Context context;

    private DLManager(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static synchronized DLManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DLManager(context);
        }
        return sInstance;
    }

    public void init(Application application) {
        if (application != null) {
            context = application;
        }
    }

    /**
     * Downloads url into dirPath as fileName (the URL's last path segment when null). With
     * overwrite false an existing file of that name is kept and handed to the listener.
     */
    public void download(final String url, String fileName, final String dirPath, final boolean overwrite,
                         final DownloadFinishListener listener) {
        String name = fileName;
        if (name == null || name.length() == 0) {
            String segment = url == null ? null : Uri.parse(url).getLastPathSegment();
            name = segment == null || segment.length() == 0 ? String.valueOf(System.currentTimeMillis()) : segment;
        }
        final File target = new File(dirPath, name);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!overwrite && target.isFile() && target.length() > 0) {
                        finish(listener, target);
                        return;
                    }
                    File dir = target.getParentFile();
                    if (dir != null && !dir.exists()) {
                        dir.mkdirs();
                    }
                    Request request = new Request.Builder().url(url).build();
                    try (Response response = HttpHelper.getClient().newCall(request).execute()) {
                        ResponseBody body = response.body();
                        if (!response.isSuccessful() || body == null) {
                            throw new java.io.IOException("HTTP " + response.code());
                        }
                        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                            byte[] buffer = new byte[8192];
                            int n;
                            while ((n = in.read(buffer)) > 0) {
                                out.write(buffer, 0, n);
                            }
                        } catch (java.io.IOException writeError) {
                            target.delete();
                            throw writeError;
                        }
                    }
                    finish(listener, target);
                } catch (final Exception e) {
                    Log.w(TAG, "download " + url + " failed: " + e);
                    if (listener != null) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFail(url, e);
                            }
                        });
                    }
                }
            }
        });
    }

    private void finish(final DownloadFinishListener listener, final File file) {
        if (listener == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish(file);
            }
        });
    }
}
