/*
 * Receives completion events from the player lifecycle, logs each at error level under the proxy's
 * tag, and then passes it to the adapter registered for that URL, if there is one.
 */
package com.oblatia.framework.ui.video2.autoplay;

import com.quavolix.media.player.client.player.IPlayerLifeclyerCallback;
import com.oblatia.sdk.core.LogUtils;

class CompleteRelay implements IPlayerLifeclyerCallback.OnCompleteListener {

    final PlayerLifecycleProxy proxy;

    CompleteRelay(PlayerLifecycleProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onComplete(String url) {
        LogUtils.logErrorFormatted(PlayerLifecycleProxy.TAG, "onComplete..." + url);

        PlayerCallbackAdapter callback = proxy.callbacks.get(url);
        if (callback != null) {
            callback.onComplete(url);
        }
    }

}
