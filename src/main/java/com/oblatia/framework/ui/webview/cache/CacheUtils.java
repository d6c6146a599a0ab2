package com.oblatia.framework.ui.webview.cache;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * Disk cache of web resources (pages, scripts, styles, images) that the web view serves from
 * this machine instead of the network. Each resource is one file under the app's cache folder,
 * named by the MD5 of its normalised url.
 */
public class CacheUtils {
    private static final String DIR_NAME = "webview_resource_cache";
    private static final int TIMEOUT_MS = 15000;
    private static volatile CacheUtils instance;

    private final File cacheDir;

    private CacheUtils(Context context) {
        cacheDir = new File(context.getApplicationContext().getCacheDir(), DIR_NAME);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public static CacheUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (CacheUtils.class) {
                if (instance == null) {
                    instance = new CacheUtils(context);
                }
            }
        }
        return instance;
    }

    public static CacheUtils create(Context context) {
        return getInstance(context);
    }

    /**
     * Drops the fragment and completes a scheme-relative url ("//host/x" becomes
     * "https://host/x"); null becomes "".
     */
    public static String normalizeUrl(String url) {
        if (url == null) {
            return "";
        }
        String result = url.trim();
        int hash = result.indexOf('#');
        if (hash >= 0) {
            result = result.substring(0, hash);
        }
        if (result.startsWith("//")) {
            result = "https:" + result;
        }
        return result;
    }

    public static String formatUrl(String url) {
        return normalizeUrl(url);
    }

    public static String toCacheKey(String url) {
        return md5(normalizeUrl(url));
    }

    public static String getCacheKey(String url) {
        return toCacheKey(url);
    }

    private File fileOf(String key) {
        return new File(cacheDir, key);
    }

    public boolean isStored(String key, String url) {
        String realKey = TextUtils.isEmpty(key) ? toCacheKey(url) : key;
        File file = fileOf(realKey);
        return file.exists() && file.length() > 0;
    }

    public boolean isCached(String key, String url) {
        return isStored(key, url);
    }

    /**
     * Stores text under the url; null content is not stored.
     */
    public void store(String url, String content) {
        if (TextUtils.isEmpty(url) || content == null) {
            return;
        }
        try {
            write(fileOf(toCacheKey(url)), new java.io.ByteArrayInputStream(content.getBytes("UTF-8")));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The cached stream of the url, or null when it is not cached.
     */
    public InputStream openInputStream(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        File file = fileOf(toCacheKey(url));
        if (!file.exists() || file.length() == 0) {
            return null;
        }
        try {
            return new FileInputStream(file);
        } catch (IOException e) {
            return null;
        }
    }

    public InputStream getCacheStream(String url) {
        return openInputStream(url);
    }

    /**
     * Fetches the url into the cache; returns the cached file, or null when the fetch failed.
     */
    public File download(String url) {
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(normalizeUrl(url)).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            File file = fileOf(toCacheKey(url));
            write(file, connection.getInputStream());
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public void cacheResource(String url) {
        if (!isStored(null, url)) {
            download(url);
        }
    }

    /**
     * The cached stream of the url, fetched first when it is not cached yet.
     */
    public InputStream downloadStream(String url) {
        InputStream cached = openInputStream(url);
        if (cached != null) {
            return cached;
        }
        return download(url) == null ? null : openInputStream(url);
    }

    /**
     * The text of the url from the cache, fetched first when needed; null when it can't be had.
     */
    public String readResource(String url) {
        InputStream in = downloadStream(url);
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    public void clear() {
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            file.delete();
        }
    }

    public long getSize() {
        long size = 0;
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.length();
            }
        }
        return size;
    }

    /**
     * Writes through a temporary file, so a failed fetch never leaves half a resource.
     */
    private static void write(File target, InputStream in) throws IOException {
        File temp = new File(target.getPath() + ".tmp");
        OutputStream out = new FileOutputStream(temp);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            out.close();
            in.close();
        }
        if (!temp.renameTo(target)) {
            temp.delete();
            throw new IOException("rename failed: " + target);
        }
    }

    private static String md5(String value) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(value.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            return String.valueOf(value.hashCode());
        }
    }
}
