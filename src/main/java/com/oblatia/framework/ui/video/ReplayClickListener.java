package com.oblatia.framework.ui.video;

import android.view.View;

/**
 * The replay hint of the end screen: the video plays again from the start.
 */
class ReplayClickListener implements View.OnClickListener {

    final QuavolixVideoView videoView;

    ReplayClickListener(QuavolixVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(View v) {
        videoView.play(true, 0);
    }
}
