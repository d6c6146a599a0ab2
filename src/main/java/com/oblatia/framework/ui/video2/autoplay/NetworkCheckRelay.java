/*
 * Answers the player's network check for a URL by asking the registered adapter; with no adapter
 * the answer is false, the same as the adapter's default.
 */
package com.oblatia.framework.ui.video2.autoplay;

import com.quavolix.media.player.client.player.IPlayerLifeclyerCallback;

class NetworkCheckRelay implements IPlayerLifeclyerCallback.OnNetworkListener {

    final PlayerLifecycleProxy proxy;

    NetworkCheckRelay(PlayerLifecycleProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public boolean onCheckResult(String url) {
        PlayerCallbackAdapter callback = proxy.callbacks.get(url);
        return callback != null && callback.onCheckResult(url);
    }
}
