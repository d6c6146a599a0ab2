package com.quavolix.media.player.client;

import com.quavolix.media.player.client.player.IPlayerLifeclyerCallback;

/**
 * The engine-wide lifecycle listeners: every player reports its state changes here too, with the
 * URL it plays (for the auto-play helpers).
 */
public class QuavolixPlayerLifeclyer {

    private static final QuavolixPlayerLifeclyer INSTANCE = new QuavolixPlayerLifeclyer();

    private IPlayerLifeclyerCallback.OnCompleteListener onCompleteListener;
    private IPlayerLifeclyerCallback.OnPreparedListener onPreparedListener;
    private IPlayerLifeclyerCallback.OnErrorListener onErrorListener;
    private IPlayerLifeclyerCallback.OnPauseListener onPauseListener;
    private IPlayerLifeclyerCallback.OnStartListener onStartListener;
    private IPlayerLifeclyerCallback.OnStopListener onStopListener;
    private IPlayerLifeclyerCallback.OnVideoSizeChangeListener onVideoSizeChangeListener;
    private IPlayerLifeclyerCallback.OnSeekListener onSeekListener;
    private IPlayerLifeclyerCallback.OnProgressListener onProgressListener;
    private IPlayerLifeclyerCallback.OnProgressNotChangeListener onProgressNotChangeListener;
    private IPlayerLifeclyerCallback.OnNetworkListener onNetworkListener;
    private IPlayerLifeclyerCallback.OnLoadListener onLoadListener;
    private IPlayerLifeclyerCallback.OnInfoListener onInfoListener;
    private IPlayerLifeclyerCallback.OnBufferingListener onBufferingListener;

    public static QuavolixPlayerLifeclyer getInstance() {
        return INSTANCE;
    }

    public void setOnCompleteListener(IPlayerLifeclyerCallback.OnCompleteListener listener) {
        onCompleteListener = listener;
    }

    public void setOnPreparedListener(IPlayerLifeclyerCallback.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(IPlayerLifeclyerCallback.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnPauseListener(IPlayerLifeclyerCallback.OnPauseListener listener) {
        onPauseListener = listener;
    }

    public void setOnStartListener(IPlayerLifeclyerCallback.OnStartListener listener) {
        onStartListener = listener;
    }

    public void setOnStopListener(IPlayerLifeclyerCallback.OnStopListener listener) {
        onStopListener = listener;
    }

    public void setOnVideoSizeChangeListener(IPlayerLifeclyerCallback.OnVideoSizeChangeListener listener) {
        onVideoSizeChangeListener = listener;
    }

    public void setOnSeekListener(IPlayerLifeclyerCallback.OnSeekListener listener) {
        onSeekListener = listener;
    }

    public void setOnProgressListener(IPlayerLifeclyerCallback.OnProgressListener listener) {
        onProgressListener = listener;
    }

    public void setOnProgressNotChangeListener(IPlayerLifeclyerCallback.OnProgressNotChangeListener listener) {
        onProgressNotChangeListener = listener;
    }

    public void setOnNetworkListener(IPlayerLifeclyerCallback.OnNetworkListener listener) {
        onNetworkListener = listener;
    }

    public void setOnLoadListener(IPlayerLifeclyerCallback.OnLoadListener listener) {
        onLoadListener = listener;
    }

    public void setOnInfoListener(IPlayerLifeclyerCallback.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnBufferingListener(IPlayerLifeclyerCallback.OnBufferingListener listener) {
        onBufferingListener = listener;
    }

    public IPlayerLifeclyerCallback.OnPreparedListener getOnPreparedListener() {
        return onPreparedListener;
    }

    public IPlayerLifeclyerCallback.OnErrorListener getOnErrorListener() {
        return onErrorListener;
    }

    public IPlayerLifeclyerCallback.OnPauseListener getOnPauseListener() {
        return onPauseListener;
    }

    public IPlayerLifeclyerCallback.OnStartListener getOnStartListener() {
        return onStartListener;
    }

    public IPlayerLifeclyerCallback.OnStopListener getOnStopListener() {
        return onStopListener;
    }

    public IPlayerLifeclyerCallback.OnSeekListener getOnSeekListener() {
        return onSeekListener;
    }

    public IPlayerLifeclyerCallback.OnNetworkListener getOnNetworkListener() {
        return onNetworkListener;
    }

    public IPlayerLifeclyerCallback.OnLoadListener getOnLoadListener() {
        return onLoadListener;
    }

}
