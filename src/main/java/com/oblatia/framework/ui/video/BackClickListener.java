package com.oblatia.framework.ui.video;

import android.view.View;

/**
 * The back arrow: leaves full screen, or closes the screen when not in full screen.
 */
class BackClickListener implements View.OnClickListener {

    final QuavolixVideoView videoView;

    BackClickListener(QuavolixVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(View v) {
        if (videoView.isFullScreen()) {
            videoView.normalScreen();
        } else if (v.getContext() instanceof android.app.Activity) {
            ((android.app.Activity) v.getContext()).onBackPressed();
        }
    }
}
