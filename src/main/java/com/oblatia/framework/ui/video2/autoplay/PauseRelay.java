/*
 * Logs each pause event at error level under the proxy's tag, then forwards it to the adapter
 * registered for the URL; with no adapter the event is only logged.
 */
package com.oblatia.framework.ui.video2.autoplay;

import com.quavolix.media.player.client.player.IPlayerLifeclyerCallback;
import com.oblatia.sdk.core.LogUtils;

class PauseRelay implements IPlayerLifeclyerCallback.OnPauseListener {

    final PlayerLifecycleProxy proxy;

    PauseRelay(PlayerLifecycleProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onPause(String url) {
        LogUtils.logErrorFormatted(PlayerLifecycleProxy.TAG, "onPause..." + url);

        PlayerCallbackAdapter callback = proxy.callbacks.get(url);
        if (callback != null) {
            callback.onPause(url);
        }
    }

}
