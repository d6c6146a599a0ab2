/*
 * Forwards the player's progress-not-changing report, with its boolean flag, to the registered
 * adapter and returns its answer; a URL with no adapter yields false.
 */
package com.oblatia.framework.ui.video2.autoplay;

import com.quavolix.media.player.client.player.IPlayerLifeclyerCallback;

class ProgressNotChangeRelay implements IPlayerLifeclyerCallback.OnProgressNotChangeListener {

    final PlayerLifecycleProxy proxy;

    ProgressNotChangeRelay(PlayerLifecycleProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public boolean onProgressNotChange(String url, boolean isSeek) {
        PlayerCallbackAdapter callback = proxy.callbacks.get(url);
        return callback != null && callback.onProgressNotChange(url, isSeek);
    }
}
