package com.oblatia.framework.ui.video2;

import android.view.View;

import com.oblatia.framework.ui.video.XQuavolixViewBridge;
import com.quavolix.media.player.client.ui.QuavolixPlayerView;

/**
 * Lets the player engine pause, play and reset the BaseVideoView it is bound to.
 */
public class QuavolixViewBridge implements XQuavolixViewBridge {

    private final BaseVideoView view;

    public QuavolixViewBridge(BaseVideoView view) {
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
