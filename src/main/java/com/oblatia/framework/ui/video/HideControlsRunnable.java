package com.oblatia.framework.ui.video;

/**
 * Hides the controls when they have been shown for a while.
 */
class HideControlsRunnable implements Runnable {

    final QuavolixVideoView videoView;

    HideControlsRunnable(QuavolixVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void run() {
        videoView.controlsVisible = false;
        videoView.toggle(false);
    }
}
