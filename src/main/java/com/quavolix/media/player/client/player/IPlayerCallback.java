package com.quavolix.media.player.client.player;

/**
 * Callbacks of one player to the view that shows it.
 */
public interface IPlayerCallback {

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnStartListener {
        void onStart();
    }

    interface OnRendingStartListener {
        void onRendingStart();
    }

    interface OnPauseListener {
        void onPause();
    }

    interface OnStopListener {
        void onStop();
    }

    interface OnCompleteListener {
        void onComplete();
    }

    interface OnErrorListener {
        void onError(int code);
    }

    interface OnLoadListener {
        void onLoad(boolean isLoading);
    }

    interface OnBufferingListener {
        void onBuffering(int percent);
    }

    interface OnProgressListener {
        void onPorgress(long position, long duration);
    }

    interface OnSeekListener {
        void onSeek(long position);
    }

    interface OnVideoSizeChangeListener {
        void onVideoSizeChanged(int width, int height, int sarNum, int sarDen);
    }
}
