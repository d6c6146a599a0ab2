package com.quavolix.media.player.client.player;

import com.quavolix.media.player.client.ui.QuavolixPlayerView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Lifecycle callbacks of the player engine, each with the URL being played (for the listeners
 * that follow every player, like the auto-play helpers).
 */
public interface IPlayerLifeclyerCallback {

    interface OnPreparedListener {
        void onPrepared(String url);
    }

    interface OnStartListener {
        void onStart(String url);
    }

    interface OnPauseListener {
        void onPause(String url);
    }

    interface OnStopListener {
        void onStop(String url);
    }

    interface OnCompleteListener {
        void onComplete(String url);
    }

    interface OnErrorListener {
        void onError(String url, int what);
    }

    interface OnLoadListener {
        void onLoad(String url, boolean isLoading);
    }

    interface OnBufferingListener {
        void onBuffering(String url, int percent);
    }

    interface OnProgressListener {
        void onPorgress(String url, long position, long duration);
    }

    interface OnSeekListener {
        void onSeek(String url, long progress);
    }

    interface OnInfoListener {
        boolean onInfo(String url, IMediaPlayer mediaPlayer, int what, int extra);
    }

    /**
     * Asked before playing whether the network allows it; false stops the play.
     */
    interface OnNetworkListener {
        boolean onCheckResult(String url);
    }

    interface OnProgressNotChangeListener {
        boolean onProgressNotChange(String url, boolean isSeek);
    }

    interface OnVideoSizeChangeListener {
        void onVideoSizeChange(String url, QuavolixPlayerView view, int width, int height, int sarNum, int sarDen);
    }
}
