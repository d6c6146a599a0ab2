/*
 * Forwards buffering-percent events from the player lifecycle to the PlayerCallbackAdapter
 * registered for the same URL in PlayerLifecycleProxy; events for URLs with no adapter are
 * dropped.
 */
package com.oblatia.framework.ui.video2.autoplay;

import com.quavolix.media.player.client.player.IPlayerLifeclyerCallback;

class BufferingRelay implements IPlayerLifeclyerCallback.OnBufferingListener {

    final PlayerLifecycleProxy proxy;

    BufferingRelay(PlayerLifecycleProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onBuffering(String url, int percent) {
        PlayerCallbackAdapter callback = proxy.callbacks.get(url);
        if (callback != null) {
            callback.onBuffering(url, percent);
        }
    }
}
