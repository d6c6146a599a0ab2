/*
 * Stops a preload once enough data is cached. On each cache-progress report it compares the cache
 * file's length with the helper's preloadSize, and once that size is reached it cancels the
 * helper's call.
 */
package com.oblatia.framework.ui.video2.autoplay;

import com.danikula.videocache.CacheListener;
import com.oblatia.sdk.core.LogUtils;

import java.io.File;

class PreloadCacheListener implements CacheListener {

    final PreloadVideoHelper helper;
    final String url;

    PreloadCacheListener(PreloadVideoHelper helper, String url) {
        this.helper = helper;
        this.url = url;
    }

    @Override
    public void onCacheAvailable(File file, String url, int percentsAvailable) {
        LogUtils.logDebugFormatted(helper.tag, " 文件大小  " + file.length() + "  地址   " + url + "  进度  " + percentsAvailable);
        // With preloadSize 204800, a file length of 210000 triggers cancelPreload. The url
        // parameter is only logged; the field set at construction decides which call is cancelled.
        if (file.length() >= helper.getPreloadSize()) {
            helper.cancelPreload(this.url);
            LogUtils.logInfoFormatted(helper.tag, "预加载完成，关闭链接");
        }
    }

}
