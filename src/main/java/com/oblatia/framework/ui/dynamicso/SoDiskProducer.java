/*
 * Keeps dynamic so files in a cache directory chosen per download address and downloads only when
 * an expected file is missing. The constructor names that directory after a digest of the address
 * without its query string, creates it, and sets up a DownloadProducer that writes there.
 * produceOrDownload checks each comma-separated file name in that directory. If all of them exist
 * it reports completion with the directory path; otherwise it hands the work to the
 * DownloadProducer.
 */
package com.oblatia.framework.ui.dynamicso;

import android.content.Context;
import android.util.Base64;

import com.oblatia.framework.ui.producer.AbstractProducer;
import com.oblatia.framework.ui.producer.DownloadProducer;
import com.oblatia.framework.ui.utils.FileDirUtils;
import com.oblatia.sdk.core.CryptoUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * 动态so的本地缓存，本地文件不存在时执行下载
 */
public class SoDiskProducer extends AbstractProducer {
    private static final String logTag = "DynamicSoDiskProducer";
    private boolean skipDownload = false;
    private String sourceUrl;// 缓存目录下应存在的文件名，多个用逗号分隔
/**
 *
 * @param context
 * @param sourceUrl  下载地址
 * @param url      缓存目录下应存在的文件名，多个用逗号分隔
 * @param listener
 */
    public SoDiskProducer(Context context, String sourceUrl, String url, ProducerListener listener) {
        super();
        try {
            // The field takes the url parameter, which holds the file names, while the sourceUrl
            // parameter is the download address used for the cache path and the DownloadProducer.
            this.sourceUrl = url;
            this.cachePath = resolveCachePath(context, sourceUrl);
            this.listener = listener;
            LogUtils.logInfoFormatted(logTag,"缓存目录："+ this.cachePath);
            // key is the cache directory path, and the same value is given to the DownloadProducer
            // as its key.
            key = this.cachePath;
            producer = new DownloadProducer(this.cachePath, sourceUrl, key, this.listener);
            producer.setDeleteTempFile(true);
        } catch (Exception e) {
            onException(e);
        }
    }

    /**
     * Strips everything from the first '?', so "lib/so.zip?v=2" and "lib/so.zip?v=3" share one
     * cache directory. It also sets the inherited url and cachePath fields; on an exception it
     * prints the error and returns cachePath as it stood.
     */
    private String resolveCachePath(Context context, String rawUrl) {
        try {
            if (StringUtils.contains(rawUrl, "?")) {
                url = rawUrl.split("\\?")[0];
            } else {
                url = rawUrl;
            }
            cachePath = createCacheDirectory(FileDirUtils.getCachePath(context), url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cachePath;
    }

    /**
     * Joins diskCachePath, a separator and the URL digest into one path, creates that directory
     * with any missing parents, and returns its absolute path.
     */
    private String createCacheDirectory(String diskCachePath, String url) throws Exception {
        String path = hashUrl(url);
        path = StringUtils.concat(diskCachePath, File.separator, path);
        File file = new File(path);
        LogUtils.logDebugFormatted(logTag,"缓存目录:"+ file.getAbsolutePath());

        if (!file.exists()) {
            file.mkdirs();
        }

        return file.getAbsolutePath();
    }

    /**
     * True only if every expected file exists under cachePath. For example, "a.so,b.so" checks
     * a.so and then b.so and returns false at the first missing one. Any exception also counts as
     * not ready, so a download follows.
     */
    private boolean isLocalFileReady() {
        try {
            if (sourceUrl.contains(",")) {
                String[] sourceUrls = sourceUrl.split(",");
                String status;
                for (int i = 0; i < sourceUrls.length; i++) {
                    String fileName = sourceUrls[i];
                    //计算对应本地缓存的路径
                    String fileCachePath = buildPath(cachePath, fileName);
                    File cacheFile = new File(fileCachePath);
                    if (cacheFile.exists()) {
                        status = "存在";
                    } else {
                        status = "不存在";
                    }
                    LogUtils.logInfoFormatted(logTag,"本地" + status + cacheFile.getAbsolutePath());
                    if (!cacheFile.exists()) {
                        return false;//只要有一项不存在，则直接返回不都存在
                    }
                }
                //都存在返回true
                return true;
            } else {
                String fileCachePath = buildPath(cachePath, sourceUrl);
                File cacheFile = new File(fileCachePath);
                String status;
                if (cacheFile.exists()) {
                    status = "存在";
                } else {
                    status = "不存在";
                }
                LogUtils.logInfoFormatted(logTag,"本地" + status + cacheFile.getAbsolutePath());
                return cacheFile.exists();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private String hashUrl(String url) throws UnsupportedEncodingException {
    	return (digestToBase64(url.getBytes("UTF-8")));
    }

    private String buildPath(String path, String fileName) {
        return StringUtils.concat(path, File.separator, fileName);
    }

    @Override
    public void produceOrDownload(Object userData) {
        if (!isLocalFileReady()) {// 本地文件不存在
            LogUtils.logInfoFormatted(logTag,"本地文件不存在，执行下载："+url);
            producer.produceOrDownload(userData);// 开始执行下载
        } else {
            LogUtils.logDebugFormatted(logTag,"本地已存在，无需下载"+url);
            if (skipDownload) {
                return;
            }
            // On a local hit, completion goes out at once with key, the cache directory path, and
            // the downloader is not used.
            onFinish(key);
        }
    }

    @Override
    public void release() {
        producer.release();
        listener = null;
    }

    private String digestToBase64(byte[] data) {
        try {
        	MessageDigest messageDigest = CryptoUtils.getMessageDigest();
        	messageDigest.update(data, 0, data.length);
            byte[] bytes = messageDigest.digest();
            // URL_SAFE, NO_WRAP and NO_PADDING leave no '/', '+', '=' or line break, so the digest
            // works as a single directory name.
            return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
