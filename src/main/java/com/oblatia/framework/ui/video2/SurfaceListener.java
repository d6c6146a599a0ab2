package com.oblatia.framework.ui.video2;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.oblatia.sdk.core.LogUtils;

/**
 * Follows the video surface. The engine here has no decoder to hand it to, so a new surface only
 * brings back the last frame of a paused video.
 */
class SurfaceListener implements TextureView.SurfaceTextureListener {

    final BaseVideoView videoView;

    SurfaceListener(BaseVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        LogUtils.info(BaseVideoView.logTag, "onSurfaceTextureAvailable " + width + "x" + height);
        if (videoView.isCurrentBridge() && videoView.isPaused()) {
            videoView.showLastFrameImage(true);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        LogUtils.info(BaseVideoView.logTag, "onSurfaceTextureDestroyed");
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
