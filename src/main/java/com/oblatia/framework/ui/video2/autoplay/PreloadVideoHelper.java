/*
 * Warms the player's cache by fetching the start of a video through the engine's proxy before
 * playback. preload runs a chain of checks and only then calls startPreload. That method registers
 * a PreloadCacheListener, builds a ranged request to the proxy URL, gets the OkHttp call through
 * AspectjUtil and enqueues it with a PreloadCallback. preloadingCalls is shared: startPreload adds
 * the call, PreloadCallback removes it when the call ends, and cancelPreload cancels it once
 * PreloadCacheListener sees the size reached.
 */
package com.oblatia.framework.ui.video2.autoplay;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.quavolix.media.player.client.QuavolixPlayerEngine;
import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.sdk.core.LogUtils;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 视频预加载辅助类
 */
public class PreloadVideoHelper {

    private static final int maxConcurrent = 2;
    private static final long defaultPreloadSize = 1024 * 200;//200k的预加载大小
    /**
     * Built once in the static initializer and reused by every startPreload to make the JoinPoint
     * handed to AspectjUtil.
     */
    private static JoinPoint.StaticPart joinPointStaticPart;
    /**
     * PreloadCacheListener and PreloadCallback also log under this tag.
     */
    String tag = "PreloadVideoHelper";
    private boolean disabled;//禁用预加载
    /**
     * This one threshold is used three times. preload skips URLs whose partial file already
     * reaches it, the Range header ends at it, and PreloadCacheListener cancels once the cache
     * file reaches it.
     */
    private long preloadSize = defaultPreloadSize;//预加载的缓存大小  ，默认200k
    /**
     * Maps each URL to its in-flight call. It is a concurrent map because PreloadCallback removes
     * entries on OkHttp's callback threads, outside this class's synchronized methods. While a URL
     * is present, preload ignores further requests for it.
     */
    Map<String, Call> preloadingCalls = new ConcurrentHashMap<>();

    static {
        // Class initialization sets joinPointStaticPart before any instance exists, including the
        // holder's singleton, so startPreload never sees it unset.
        initJoinPoints();
    }

    // 为织入的 OkHttpClient.newCall 调用准备静态连接点
    private static void initJoinPoints() {
        Factory factory = new Factory("PreloadVideoHelper.java", PreloadVideoHelper.class);
        // Describes a call to OkHttpClient.newCall(Request) that returns a Call.
        joinPointStaticPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "newCall", "okhttp3.OkHttpClient", "okhttp3.Request", "request", "", "okhttp3.Call"), 151);
    }

    /**
     * Holder idiom: the helper is created once and lazily, on the first getInstance call.
     */
    private static class HelperHolder {
        private static PreloadVideoHelper INSTANCE = new PreloadVideoHelper();
    }

    public static PreloadVideoHelper getInstance() {
        return HelperHolder.INSTANCE;
    }

    private PreloadVideoHelper() {
    }

    public boolean isDisabled() {
        return disabled;
    }

    /**
     * No range check is made. With 0 or less, every partial file counts as large enough (length is
     * never negative), so preload always returns before starting.
     */
    public void setPreloadSize(long preloadSize) {
        this.preloadSize = preloadSize;
    }

    public long getPreloadSize() {
        return preloadSize;
    }

    /**
     * 已下载的缓存文件（.download）大小
     */
    private long getDownloadedSize(String preloadUrl) {
        // The partial data sits beside the final cache file under the same name plus .download.
        // File.length returns 0 if that file does not exist, so a new URL yields 0 and its range
        // starts at byte 0.
        File cacheFile = QuavolixPlayerEngine.Instance().getProxy().getCacheFile(preloadUrl);
        File localFile = new File(cacheFile.getParentFile(), cacheFile.getName() + ".download");
        return localFile.length();
    }

    /**
     * 是否可以继续预加载，true不可以
     */
    public boolean canPreload(String preloadUrl) {
        if (isDisabled()) {
            return false;
        }
        if (TextUtils.isEmpty(preloadUrl)) {
            return false;
        }

        // True only for a preloadable URL that is either fully cached or whose partial file has
        // reached preloadSize. With 204800, a partial file of 300000 bytes gives true; one of
        // 100000 gives false unless the full cache file exists. Disabled or empty input gives
        // false.
        return isPreloadable(preloadUrl) && (isCached(preloadUrl) || getDownloadedSize(preloadUrl) >= getPreloadSize());

        //是已经缓存过或者已经下载缓存大小超过预加载大小 true->不可缓存
    }

    private boolean isPreloadable(String preloadUrl) {
        return !preloadUrl.contains(".m3u8") && !preloadUrl.startsWith("/");
    }


    /**
     * 对url进行预加载
     * <p>
     * 首先需要判断本地是否已经有完整的缓存文件，
     * 或者本地的缓存大小是否已经大于指定预加载大小
     *
     * @param preloadUrl
     */
    public synchronized void preload(@NonNull String preloadUrl) throws Throwable {
        // The method shares its lock with cancelPreload, and startPreload's put runs under it. So
        // the containsKey check and the put are atomic, and two concurrent calls for one URL
        // cannot both start a request.
        try {
            LogUtils.logInfoFormatted(tag, "预加载preloadUrl为：" + preloadUrl);
            if (disabled) {
                LogUtils.logInfoFormatted(tag, "预加载禁用或者非wifi");
                return;
            }
            if (TextUtils.isEmpty(preloadUrl)) {
                LogUtils.logInfoFormatted(tag, "预加载preloadUrl为空");
                //数据异常
                return;
            }
            // Checked before the file-system tests, so a URL already being fetched returns without
            // touching the cache.
            if (preloadingCalls.containsKey(preloadUrl)) {
                LogUtils.logInfoFormatted(tag, "预加载preloadUrl已经在预加载中 ");
                //该预加载串已经在预加载中
                return;
            }
            if (!isPreloadable(preloadUrl)) {
                LogUtils.logInfoFormatted(tag, "预加载url不合法");
                //url不合法
                return;
            }
            if (isCached(preloadUrl)) {
                LogUtils.logInfoFormatted(tag, "已经加载完成，无需预加载");
                //缓存文件已存在
                return;
            }
            // The partial size doubles as the Range start, so a preload resumes where earlier data
            // stops. With 50000 bytes on disk and preloadSize 204800, the request asks for
            // bytes=50000-204800.
            long downloadedSize = getDownloadedSize(preloadUrl);
            if (downloadedSize >= getPreloadSize()) {
                LogUtils.logInfoFormatted(tag, "文件大小超过预加载规定大小，无需再预加载");
                //已下载文件超过预加载规定大小
                return;
            }
            startPreload(preloadUrl, downloadedSize);
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so callers see a normal return.
            e.printStackTrace();
        }
    }


    /**
     * 取消某个预加载
     *
     * @param preloadUrl
     */
    public synchronized void cancelPreload(String preloadUrl) {
        // Does nothing while disabled or for an empty URL. This only cancels; PreloadCallback
        // removes the map entry when the cancelled call reports its end.
        if (disabled || TextUtils.isEmpty(preloadUrl)) {
            return;
        }
        Call call = preloadingCalls.get(preloadUrl);
        if (call != null) {
            LogUtils.logDebugFormatted(tag, "shutdownPreloadingClient==>call.cancel():" + preloadUrl);
            call.cancel();
        }
    }

    static final Call executeRequest(PreloadVideoHelper helper, OkHttpClient okHttpClient, Request request, JoinPoint jp) {
        // Reached through PreloadAroundClosure.run; helper and jp only travel in the closure state
        // and are not used here.
        return okHttpClient.newCall(request);
    }

    /**
     * 开始预加载
     *
     * @param preloadUrl
     * @param rangeStart range请求开始的位置
     */
    private void startPreload(String preloadUrl, long rangeStart) throws Throwable {
        try {
            LogUtils.logInfoFormatted(tag, "开始预加载");
            // Registered before the request is sent, so progress from this download reaches the
            // listener.
            PreloadCacheListener preloadCacheListener = new PreloadCacheListener(this, preloadUrl);
            QuavolixPlayerEngine.Instance().getProxy().registerCacheListener(preloadCacheListener, preloadUrl);

            // Requesting the proxy URL rather than the original sends the data through the
            // engine's proxy, whose cache file isCached and getDownloadedSize inspect.
            String proxyUrl = QuavolixPlayerEngine.Instance().getProxy().getProxyUrl(preloadUrl);

            // The end bound is preloadSize itself, not rangeStart plus preloadSize.
            Request request = new Request.Builder().addHeader("Range", "bytes=" + rangeStart + "-" + getPreloadSize()).url(proxyUrl).build();
            OkHttpClient okHttpClient = QuavolixPlayerEngine.Instance().getOkHttpClient();

            // newCall 经由 AspectjUtil 织入执行
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, okHttpClient, request);
            AspectjUtil aspectjUtil = AspectjUtil.aspectOf();
            Object[] closureState = {this, okHttpClient, request, joinPoint};
            // The closure state array matches the order PreloadAroundClosure.run unpacks; the
            // advice's result is cast to Call.
            Call call = (Call) aspectjUtil.handleOkHttp(new PreloadAroundClosure(closureState).linkClosureAndJoinPoint(4112));

            // Stored before enqueue so the entry exists before PreloadCallback can remove it. In
            // the other order, a call that ends quickly could leave an entry behind that blocks
            // later preloads of this URL.
            preloadingCalls.put(preloadUrl, call);
            Callback callback = new PreloadCallback(this, preloadUrl, preloadCacheListener);
            call.enqueue(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 判断是否已经缓存过（本地缓存文件）
     */
    public boolean isCached(String preloadUrl) {
        try {
            // Only the complete cache file counts, not a partial .download file. An exception from
            // the lookup is printed and treated as not cached.
            File fileCache = QuavolixPlayerEngine.Instance().getProxy().getCacheFile(preloadUrl);
            if (fileCache.exists()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
