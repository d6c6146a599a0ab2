/*
 * Forwards the player's load start and stop flag to the adapter registered for that URL; flags for
 * URLs with no adapter are ignored and not logged.
 */
package com.oblatia.framework.ui.video2.autoplay;

import com.quavolix.media.player.client.player.IPlayerLifeclyerCallback;

class LoadRelay implements IPlayerLifeclyerCallback.OnLoadListener {

    final PlayerLifecycleProxy proxy;

    LoadRelay(PlayerLifecycleProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onLoad(String url, boolean isLoading) {
        PlayerCallbackAdapter callback = proxy.callbacks.get(url);
        if (callback != null) {
            callback.onLoad(url, isLoading);
        }
    }
}
