package com.oblatia.framework.ui.video;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

/**
 * Follows the video surface. The engine here has no decoder to hand it to; a destroyed surface
 * is released.
 */
class SurfaceTextureCallback implements TextureView.SurfaceTextureListener {

    final QuavolixVideoView videoView;

    SurfaceTextureCallback(QuavolixVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
