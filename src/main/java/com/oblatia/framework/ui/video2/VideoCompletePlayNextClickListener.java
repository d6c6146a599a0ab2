package com.oblatia.framework.ui.video2;

import android.view.View;

/**
 * The play-next ring: the countdown stops and the caller plays the next video.
 */
class VideoCompletePlayNextClickListener implements View.OnClickListener {

    final VideoCompleteLayout layout;
    final View.OnClickListener listener;

    VideoCompletePlayNextClickListener(VideoCompleteLayout layout, View.OnClickListener listener) {
        this.layout = layout;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (layout.playNextCv != null && layout.playNextCv.isAnimExecuting) {
            layout.playNextCv.cancelAnim(false);
        }
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
