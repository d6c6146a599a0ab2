package com.oblatia.framework.ui.video2;

import android.view.View;

/**
 * Cancel of the play-next countdown with the caller's listener: the ring stops, then the caller
 * is told.
 */
class VideoCompleteCancelWrapperClickListener implements View.OnClickListener {

    final VideoCompleteLayout layout;
    final View.OnClickListener listener;

    VideoCompleteCancelWrapperClickListener(VideoCompleteLayout layout, View.OnClickListener listener) {
        this.layout = layout;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        layout.cancelCircleAnim(false);
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
