/*
 * Forwards bridge calls to a BaseAudioView. getView returns the wrapped view. pause, play and
 * reset each first log an error-level line that carries this object's string form, then call the
 * matching view method.
 */
package com.oblatia.framework.ui.audio;

import android.view.View;

import com.quavolix.media.player.client.ui.QuavolixPlayerView;
import com.oblatia.framework.ui.video.XQuavolixViewBridge;
import com.oblatia.sdk.core.LogUtils;

/**
 * Adapts an audio view to the video bridge interface. It exposes no player view, so
 * getQuavolixPlayerView always returns null.
 */
public class AudioViewBridge implements XQuavolixViewBridge {

    private static final String TAG = "e";
    private BaseAudioView view;

    /**
     * The view must not be null, because getView and every forwarding method hand it out or
     * dereference it directly.
     */
    public AudioViewBridge(BaseAudioView view) {
        this.view = view;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void pause() {
        LogUtils.logErrorFormatted(TAG, this + ":pause");
        view.pausePlayerAndView();
    }

    @Override
    public void play() {
        LogUtils.logErrorFormatted(TAG, this + ":play");
        view.playPlayerAndView();
    }

    @Override
    public void reset() {
        LogUtils.logErrorFormatted(TAG, this + ":reset");
        view.reset();
    }

    @Override
    public QuavolixPlayerView getQuavolixPlayerView() {
        return null;
    }
}
