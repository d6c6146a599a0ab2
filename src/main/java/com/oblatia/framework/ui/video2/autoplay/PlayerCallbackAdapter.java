/*
 * Gives no-op defaults for the fourteen player lifecycle listener interfaces, so a caller can
 * subclass it, override only the events it needs, and register it for one URL with
 * PlayerLifecycleProxy.registerCallback. Void methods do nothing and the boolean ones answer
 * false. The relays also return false when no adapter is registered, so an unregistered URL and a
 * default adapter behave alike toward the player.
 */
package com.oblatia.framework.ui.video2.autoplay;

import com.quavolix.media.player.client.player.IPlayerLifeclyerCallback;
import com.quavolix.media.player.client.ui.QuavolixPlayerView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayerCallbackAdapter implements IPlayerLifeclyerCallback.OnCompleteListener,
        IPlayerLifeclyerCallback.OnVideoSizeChangeListener,
        IPlayerLifeclyerCallback.OnStopListener,
        IPlayerLifeclyerCallback.OnStartListener,
        IPlayerLifeclyerCallback.OnBufferingListener,
        IPlayerLifeclyerCallback.OnErrorListener,
        IPlayerLifeclyerCallback.OnInfoListener,
        IPlayerLifeclyerCallback.OnLoadListener,
        IPlayerLifeclyerCallback.OnNetworkListener,
        IPlayerLifeclyerCallback.OnPauseListener,
        IPlayerLifeclyerCallback.OnPreparedListener,
        IPlayerLifeclyerCallback.OnProgressListener,
        IPlayerLifeclyerCallback.OnProgressNotChangeListener,
        IPlayerLifeclyerCallback.OnSeekListener {


    @Override
    public void onComplete(String playUrl) {

    }

    /**
     * VideoSizeChangeRelay passes its six arguments in order, so these parameters receive the
     * relay's url, view, width, height, sar_num and sar_den in that order.
     */
    @Override
    public void onVideoSizeChange(String flag, QuavolixPlayerView quavolixPlayerView, int videowidth, int videoheight, int width, int height) {

    }

    @Override
    public void onStop(String playUrl) {

    }

    @Override
    public void onStart(String playUrl) {

    }

    @Override
    public void onBuffering(String playUrl, int percent) {

    }

    @Override
    public void onError(String playUrl, int errno) {

    }

    /**
     * Returning false passes the info event back to the player unanswered, which matches the
     * relay's result for a URL with no adapter.
     */
    @Override
    public boolean onInfo(String playUrl, IMediaPlayer mp, int whatInfo, int extra) {
        return false;
    }

    @Override
    public void onLoad(String playUrl, boolean istart) {

    }

    @Override
    public boolean onCheckResult(String playUrl) {
        return false;
    }

    @Override
    public void onPause(String playUrl) {

    }

    @Override
    public void onPrepared(String playUrl) {

    }

    /**
     * The name must match the interface method for the override to compile; ProgressRelay calls it
     * under this name.
     */
    @Override
    public void onPorgress(String playUrl, long progress, long duration) {

    }

    @Override
    public boolean onProgressNotChange(String url, boolean isOnload) {
        return false;
    }

    @Override
    public void onSeek(String playUrl, long progress) {

    }
}
