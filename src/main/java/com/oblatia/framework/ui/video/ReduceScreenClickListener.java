package com.oblatia.framework.ui.video;

import android.view.View;

/**
 * The leave-full-screen button: the video goes back into the page.
 */
class ReduceScreenClickListener implements View.OnClickListener {

    final QuavolixVideoView videoView;

    ReduceScreenClickListener(QuavolixVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(View v) {
        videoView.normalScreen();
    }
}
