/*
 * Forwards seek events with their progress value to the adapter registered for the URL; seeks on
 * URLs with no adapter are dropped.
 */
package com.oblatia.framework.ui.video2.autoplay;

import com.quavolix.media.player.client.player.IPlayerLifeclyerCallback;

class SeekRelay implements IPlayerLifeclyerCallback.OnSeekListener {

    final PlayerLifecycleProxy proxy;

    SeekRelay(PlayerLifecycleProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onSeek(String url, long progress) {
        PlayerCallbackAdapter callback = proxy.callbacks.get(url);
        if (callback != null) {
            callback.onSeek(url, progress);
        }
    }

}
