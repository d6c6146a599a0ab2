package com.oblatia.framework.ui.video;

import android.view.View;

/**
 * The share button of the end screen: passed to the caller's share listener.
 */
class ShareClickListener implements View.OnClickListener {

    final QuavolixVideoView videoView;

    ShareClickListener(QuavolixVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(View v) {
        if (videoView.shareClickListener != null) {
            videoView.shareClickListener.onClick(videoView);
        }
    }
}
