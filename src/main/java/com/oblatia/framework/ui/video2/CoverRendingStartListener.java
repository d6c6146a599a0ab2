package com.oblatia.framework.ui.video2;

import android.view.View;

import com.quavolix.media.player.client.player.IPlayerCallback;

/**
 * With the cover optimisation on: the first rendered frame takes the cover away, then the view's
 * own rendering-start handling runs.
 */
class CoverRendingStartListener implements IPlayerCallback.OnRendingStartListener {

    final BaseVideoView videoView;

    CoverRendingStartListener(BaseVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onRendingStart() {
        videoView.isRendingStart = true;
        if (videoView.videoCoverImv != null && videoView.videoCoverImv.getVisibility() == View.VISIBLE) {
            videoView.videoCoverImv.setVisibility(View.GONE);
        }
        videoView.onRendingStart();
    }
}
