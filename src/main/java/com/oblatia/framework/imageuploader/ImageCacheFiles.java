package com.oblatia.framework.imageuploader;

import android.content.Context;
import android.graphics.Bitmap;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.http.host.HostConfig;
import com.oblatia.framework.imageuploader.oblatia.UploadUrls;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Where images live: the local cache folder (files named after their upload name, with a
 * compressed copy beside them) and the URL of an uploaded file on the file server.
 */
public class ImageCacheFiles {

    public static final String CACHE_DIR = "image_cache";
    public static final String COMPRESS_PREFIX = "compress_";

    private static File cacheDir(Context context) {
        Context c = context != null ? context : AppContextProvider.getContext();
        File dir = new File(c.getCacheDir(), CACHE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static String nameOf(String path) {
        if (path == null) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash + 1) : path;
    }

    /** The file itself when name is the path of an existing file, else the cache file of that name. */
    public static File getFile(Context context, String name) {
        if (name != null && new File(name).isFile()) {
            return new File(name);
        }
        return new File(cacheDir(context), nameOf(name));
    }

    public static String getCacheFilePath(Context context, String name) {
        return getFile(context, name).getAbsolutePath();
    }

    public static String getCacheFilePath(String name) {
        return getCacheFilePath(AppContextProvider.getContext(), name);
    }

    /** The local copy of a file named by its upload name (or path). */
    public static String getLocalPath(Context context, String path) {
        return getCacheFilePath(context, path);
    }

    /** The compressed local copy. */
    public static String getCompressPath(Context context, String path) {
        return new File(cacheDir(context), COMPRESS_PREFIX + nameOf(path)).getAbsolutePath();
    }

    /** The file server's URL of an uploaded file (a full URL stays as it is). */
    public static String getRemoteUrl(String name) {
        if (name == null || name.length() == 0) {
            return "";
        }
        if (name.startsWith("http://") || name.startsWith("https://")) {
            return name;
        }
        String url = UploadUrls.getHost() + (name.startsWith("/") ? name : "/" + name);
        return HostConfig.replaceHost(url);
    }

    public static String toFullUrl(String name) {
        return getRemoteUrl(name);
    }

    public static String getCachePath(String name) {
        return getRemoteUrl(name);
    }

    /**
     * Writes the bitmap as JPEG into the cache (under the sub-folder, if any) and returns its
     * path, or "" when it cannot be written.
     */
    public static String saveBitmap(String folder, Bitmap bitmap, long sessionId) {
        String name = String.valueOf(sessionId);
        File dir = cacheDir(null);
        if (folder != null && folder.length() > 0) {
            dir = new File(dir, folder);
            dir.mkdirs();
        }
        String fileName = (name == null || name.length() == 0 ? String.valueOf(System.currentTimeMillis()) : nameOf(name));
        if (!fileName.endsWith(".jpg")) {
            fileName = fileName + ".jpg";
        }
        File file = new File(dir, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return "";
            }
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            return "";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignore) {
                }
            }
        }
    }
}
