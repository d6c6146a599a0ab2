/*
 * Forwards position and duration updates to the adapter registered for the URL. Updates for other
 * URLs are dropped without logging, unlike start, stop and pause.
 */
package com.oblatia.framework.ui.video2.autoplay;

import com.quavolix.media.player.client.player.IPlayerLifeclyerCallback;

class ProgressRelay implements IPlayerLifeclyerCallback.OnProgressListener {

    final PlayerLifecycleProxy proxy;

    ProgressRelay(PlayerLifecycleProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onPorgress(String url, long position, long duration) {
        PlayerCallbackAdapter callback = proxy.callbacks.get(url);
        if (callback != null) {
            callback.onPorgress(url, position, duration);
        }
    }

}
