/*
 * Receives player errors, logs the URL at error level under the proxy's tag, and passes the error
 * code unchanged to the adapter registered for that URL; with no adapter it is only logged.
 */
package com.oblatia.framework.ui.video2.autoplay;

import com.quavolix.media.player.client.player.IPlayerLifeclyerCallback;
import com.oblatia.sdk.core.LogUtils;

class ErrorRelay implements IPlayerLifeclyerCallback.OnErrorListener {

    final PlayerLifecycleProxy proxy;

    ErrorRelay(PlayerLifecycleProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onError(String url, int what) {
        LogUtils.logErrorFormatted(PlayerLifecycleProxy.TAG, "onError..." + url);

        PlayerCallbackAdapter callback = proxy.callbacks.get(url);
        if (callback != null) {
            callback.onError(url, what);
        }
    }

}
