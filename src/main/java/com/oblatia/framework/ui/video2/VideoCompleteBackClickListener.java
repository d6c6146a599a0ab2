package com.oblatia.framework.ui.video2;

import android.view.View;

/**
 * The back arrow of the end screen: leaves full screen.
 */
class VideoCompleteBackClickListener implements View.OnClickListener {

    final VideoCompleteLayout layout;

    VideoCompleteBackClickListener(VideoCompleteLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.videoView != null && layout.videoView.getOperateLayout().isFullScreen()) {
            layout.videoView.getOperateLayout().normalScreen();
        }
    }
}
