package com.oblatia.framework.ui.video;

import android.view.View;

import com.quavolix.media.player.client.ui.QuavolixPlayerView;

/**
 * Lets the player engine pause, play and reset the QuavolixVideoView it is bound to.
 */
public class QuavolixViewBridge implements XQuavolixViewBridge {

    private final QuavolixVideoView view;

    public QuavolixViewBridge(QuavolixVideoView view) {
        this.view = view;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void pause() {
        view.pausePlay();
    }

    @Override
    public void play() {
        view.playVideo();
    }

    @Override
    public void reset() {
        view.reset();
    }

    /**
     * The video is drawn on a texture view, not a QuavolixPlayerView.
     */
    @Override
    public QuavolixPlayerView getQuavolixPlayerView() {
        return null;
    }
}
