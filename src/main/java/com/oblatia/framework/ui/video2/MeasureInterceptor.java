package com.oblatia.framework.ui.video2;

import android.view.View;

import com.quavolix.media.player.client.ui.QuavolixPlayerTextureView;

/**
 * Sizes the video surface to the video's aspect: SCALETYPE_FIT fits it inside the area,
 * SCALETYPE_FILL covers the area. Until the video size is known the default size stands.
 */
class MeasureInterceptor implements QuavolixPlayerTextureView.OnMeasuerInterceptor {

    final BaseVideoView videoView;

    MeasureInterceptor(BaseVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public int[] onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int videoWidth = videoView.videoWidth;
        int videoHeight = videoView.videoHeight;
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        if (videoWidth <= 0 || videoHeight <= 0 || width <= 0 || height <= 0) {
            return null;
        }
        boolean wider = (long) videoWidth * height > (long) width * videoHeight;
        boolean fill = videoView.scaleType == BaseVideoView.SCALETYPE_FILL;
        if (wider != fill) {
            // the width decides
            return new int[]{width, (int) ((long) width * videoHeight / videoWidth)};
        }
        return new int[]{(int) ((long) height * videoWidth / videoHeight), height};
    }
}
