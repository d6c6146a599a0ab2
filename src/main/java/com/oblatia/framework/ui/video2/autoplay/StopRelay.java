/*
 * Receives stop events, logs the URL at error level under the proxy's tag, and forwards the event
 * to the adapter registered for that URL; with no adapter it is only logged.
 */
package com.oblatia.framework.ui.video2.autoplay;

import com.quavolix.media.player.client.player.IPlayerLifeclyerCallback;
import com.oblatia.sdk.core.LogUtils;

class StopRelay implements IPlayerLifeclyerCallback.OnStopListener {

    final PlayerLifecycleProxy proxy;

    StopRelay(PlayerLifecycleProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onStop(String url) {
        LogUtils.logErrorFormatted(PlayerLifecycleProxy.TAG, "onStop..." + url);

        PlayerCallbackAdapter callback = proxy.callbacks.get(url);
        if (callback != null) {
            callback.onStop(url);
        }
    }

}
