/*
 * Receives prepared events, logs the URL at error level under the proxy's tag, and forwards the
 * event to the adapter registered for that URL; with no adapter it is only logged.
 */
package com.oblatia.framework.ui.video2.autoplay;

import com.quavolix.media.player.client.player.IPlayerLifeclyerCallback;
import com.oblatia.sdk.core.LogUtils;

class PreparedRelay implements IPlayerLifeclyerCallback.OnPreparedListener {

    final PlayerLifecycleProxy proxy;

    PreparedRelay(PlayerLifecycleProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onPrepared(String url) {
        LogUtils.logErrorFormatted(PlayerLifecycleProxy.TAG, "onPrepared..." + url);

        PlayerCallbackAdapter callback = proxy.callbacks.get(url);
        if (callback != null) {
            callback.onPrepared(url);
        }
    }

}
