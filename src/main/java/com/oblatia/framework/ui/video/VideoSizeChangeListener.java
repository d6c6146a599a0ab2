package com.oblatia.framework.ui.video;

import com.quavolix.media.player.client.player.IPlayerCallback;

/**
 * The video's size is known or changed: the surface is laid out again.
 */
class VideoSizeChangeListener implements IPlayerCallback.OnVideoSizeChangeListener {

    final QuavolixVideoView videoView;

    VideoSizeChangeListener(QuavolixVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int sarNum, int sarDen) {
        if (videoView.textureView != null) {
            videoView.textureView.requestLayout();
        }
    }
}
