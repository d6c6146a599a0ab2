package com.oblatia.framework.ui.video;

import android.view.View;

/**
 * The play button: plays on (from a pause) or starts the video.
 */
class PlayClickListener implements View.OnClickListener {

    final QuavolixVideoView videoView;

    PlayClickListener(QuavolixVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(View v) {
        videoView.playVideo();
    }
}
