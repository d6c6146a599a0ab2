package com.oblatia.framework.ui.video;

import android.view.View;

/**
 * The pause button.
 */
class PauseClickListener implements View.OnClickListener {

    final QuavolixVideoView videoView;

    PauseClickListener(QuavolixVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(View v) {
        videoView.pausePlay();
    }
}
