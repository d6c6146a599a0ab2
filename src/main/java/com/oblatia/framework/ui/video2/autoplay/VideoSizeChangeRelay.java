/*
 * Forwards video size changes, carrying the player view and four integers, to the adapter
 * registered for the URL. All six arguments go through in the same order and unchanged, and the
 * adapter's parameter names map onto them by position; events for other URLs are dropped.
 */
package com.oblatia.framework.ui.video2.autoplay;

import com.quavolix.media.player.client.player.IPlayerLifeclyerCallback;
import com.quavolix.media.player.client.ui.QuavolixPlayerView;

class VideoSizeChangeRelay implements IPlayerLifeclyerCallback.OnVideoSizeChangeListener {

    final PlayerLifecycleProxy proxy;

    VideoSizeChangeRelay(PlayerLifecycleProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onVideoSizeChange(String url, QuavolixPlayerView view, int width, int height, int sar_num, int sar_den) {
        PlayerCallbackAdapter callback = proxy.callbacks.get(url);
        if (callback != null) {
            callback.onVideoSizeChange(url, view, width, height, sar_num, sar_den);
        }
    }

}
