package com.oblatia.framework.ui.video;

import android.view.View;

/**
 * The full-screen button: the video fills the screen.
 */
class FullScreenClickListener implements View.OnClickListener {

    final QuavolixVideoView videoView;

    FullScreenClickListener(QuavolixVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(View v) {
        videoView.fullScreen();
    }
}
