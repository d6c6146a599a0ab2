/*
 * Handles the end of one preload request. On success it reads and discards the whole body; on
 * failure it only logs. Both paths end in notifyFinished. That method unregisters the
 * PreloadCacheListener and removes the URL from the helper's in-flight map, so the URL can be
 * preloaded again.
 */
package com.oblatia.framework.ui.video2.autoplay;

import com.danikula.videocache.CacheListener;
import com.quavolix.media.player.client.QuavolixPlayerEngine;
import com.oblatia.sdk.core.LogUtils;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class PreloadCallback implements Callback {

    final PreloadVideoHelper helper;
    final String url;
    final CacheListener listener;

    PreloadCallback(PreloadVideoHelper helper, String url, CacheListener listener) {
        this.helper = helper;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        LogUtils.logInfoFormatted(helper.tag, "预加载失败：" + (e != null ? e.getMessage() : ""));
        // A call cancelled by cancelPreload before a response arrives also ends here, so this path
        // must release the entry too.
        notifyFinished();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        InputStream inputStream = null;
        try {
            // If cancelPreload runs during the read, the read throws; the catch prints the
            // exception and the finally block still runs.
            inputStream = response.body().byteStream();
            byte[] bb = new byte[1024];

            // Drains the stream through a reused 1024-byte buffer until read returns -1; only the
            // transfer matters, not the bytes.
            while(inputStream.read(bb) != -1) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            LogUtils.logInfoFormatted(helper.tag, "onResponse 结束");
            // Runs whether the read finished, failed or was cancelled, so the URL never stays in
            // preloadingCalls after a response.
            notifyFinished();

            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException closeException) {
                closeException.printStackTrace();
            }

        }
    }

    private void notifyFinished() {
        LogUtils.logDebugFormatted(helper.tag, "callCompleted:" + this.url);
        // Unregisters the same listener instance that startPreload registered, which ends the size
        // checks for this URL.
        QuavolixPlayerEngine.Instance().getProxy().unregisterCacheListener(this.listener, this.url);
        helper.preloadingCalls.remove(this.url);
    }
}
