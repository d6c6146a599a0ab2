package com.oblatia.framework.ui.video2;

import android.view.View;

/**
 * After loading ends (posted 200 ms later): the video is shown in place of its cover once a
 * frame has been rendered; before that the cover stays.
 */
class CoverShowRunnable implements Runnable {

    final BaseVideoView videoView;

    CoverShowRunnable(BaseVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void run() {
        if (videoView.isRendingStart && videoView.videoCoverImv != null
                && videoView.videoCoverImv.getVisibility() == View.VISIBLE) {
            videoView.videoCoverImv.setVisibility(View.GONE);
        }
    }
}
