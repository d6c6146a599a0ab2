package com.oblatia.framework.ui.video2;

import android.view.View;

/**
 * The retry button of the error screen: the caller's retry listener when one is set, otherwise
 * the video plays again from where it was.
 */
class VideoCompleteRetryClickListener implements View.OnClickListener {

    final VideoCompleteLayout layout;

    VideoCompleteRetryClickListener(VideoCompleteLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.error = false;
        layout.setVisibility(View.GONE);
        if (layout.errorRetryListener != null) {
            layout.errorRetryListener.onRetryClick();
        } else if (layout.videoView != null) {
            layout.videoView.playVideo();
        }
    }
}
