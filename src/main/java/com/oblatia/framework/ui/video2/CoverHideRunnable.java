package com.oblatia.framework.ui.video2;

import android.view.View;

/**
 * Takes the cover away once a preloaded video starts (posted 200 ms later).
 */
class CoverHideRunnable implements Runnable {

    final BaseVideoView videoView;

    CoverHideRunnable(BaseVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void run() {
        if (videoView.videoCoverImv != null && videoView.videoCoverImv.getVisibility() == View.VISIBLE) {
            videoView.videoCoverImv.setVisibility(View.GONE);
        }
    }
}
