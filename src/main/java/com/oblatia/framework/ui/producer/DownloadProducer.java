package com.oblatia.framework.ui.producer;

import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a URL into a folder (off the main thread); a zip is unpacked there unless unzip is off,
 * and the downloaded file is deleted afterwards when deleteTempFile is on. The listener is told
 * the key when done.
 */
public class DownloadProducer extends AbstractProducer {

    private static OkHttpClient client;
    private volatile boolean released;

    public DownloadProducer(String dirPath, String url, String key, ProducerListener listener) {
        this.dirPath = dirPath;
        this.url = url;
        this.key = key;
        this.listener = listener;
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    @Override
    public void produceOrDownload(Object data) {
        produce(data);
    }

    @Override
    public void produce(Object data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = download();
                    if (unzip && file.getName().endsWith(".zip")) {
                        unzipTo(file, new File(dirPath));
                        if (deleteTempFile) {
                            file.delete();
                        }
                    }
                    if (!released) {
                        notifyFinish(key);
                    }
                } catch (Exception e) {
                    if (!released) {
                        notifyError(e);
                    }
                }
            }
        }, "DownloadProducer").start();
    }

    private File download() throws Exception {
        if (url == null || !url.startsWith("http")) {
            throw new IllegalArgumentException("not a downloadable url: " + url);
        }
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IllegalStateException("cannot create " + dirPath);
        }
        String name = Uri.parse(url).getLastPathSegment();
        File target = new File(dir, name == null || name.length() == 0 ? "download.tmp" : name);
        Response response = client().newCall(new Request.Builder().url(url).build()).execute();
        try {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IllegalStateException("download failed: " + response.code());
            }
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            response.close();
        }
        return target;
    }

    private static void unzipTo(File zip, File dir) throws Exception {
        ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(zip));
        try {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            String base = dir.getCanonicalPath();
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                String path = out.getCanonicalPath();
                if (!path.equals(base) && !path.startsWith(base + File.separator)) {
                    throw new IllegalStateException("zip entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                OutputStream os = new FileOutputStream(out);
                try {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                    }
                } finally {
                    os.close();
                }
            }
        } finally {
            in.close();
        }
    }

    @Override
    public void release() {
        released = true;
        super.release();
    }
}
