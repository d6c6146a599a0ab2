/*
 * Forwards player info events, with the IMediaPlayer and its what and extra codes, to the adapter
 * registered for the URL. It returns false when there is no adapter, otherwise the adapter's own
 * answer.
 */
package com.oblatia.framework.ui.video2.autoplay;

import com.quavolix.media.player.client.player.IPlayerLifeclyerCallback;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class InfoRelay implements IPlayerLifeclyerCallback.OnInfoListener {

    final PlayerLifecycleProxy proxy;

    InfoRelay(PlayerLifecycleProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public boolean onInfo(String url, IMediaPlayer mediaPlayer, int what, int extra) {
        PlayerCallbackAdapter callback = proxy.callbacks.get(url);
        return callback != null && callback.onInfo(url, mediaPlayer, what, extra);
    }
}
