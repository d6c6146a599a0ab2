package com.oblatia.framework.ui.video;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the video go to the view's gesture detector. When the finger lifts after a
 * sideways drag, the dragged position is sought; the drag indicator goes away and the drag
 * direction is forgotten.
 */
class TextureTouchListener implements View.OnTouchListener {

    final QuavolixVideoView videoView;

    TextureTouchListener(QuavolixVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = videoView.gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // verticalScrolling marks a sideways drag, which seeks (see onScroll).
            if (videoView.verticalScrolling && videoView.seekProgress != videoView.downProgress) {
                videoView.seekToProgress();
            }
            videoView.verticalScrolling = false;
            videoView.horizontalScrolling = false;
            if (videoView.modifyProgressLayout != null) {
                videoView.modifyProgressLayout.setVisibility(View.GONE);
            }
        }
        return handled;
    }
}
