package com.oblatia.framework.ui.video2;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the play area go to the drag layout's gesture detector; when the finger lifts, a
 * horizontal drag is committed as a seek and the drag indicator goes away.
 */
class PlayAreaTouchListener implements View.OnTouchListener {

    final VideoDragLayout dragLayout;

    PlayAreaTouchListener(VideoDragLayout dragLayout) {
        this.dragLayout = dragLayout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        dragLayout.gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (dragLayout.isDragHorizontal) {
                dragLayout.commitSeek();
            }
            if (dragLayout.isDragHorizontal || dragLayout.isDragVertical) {
                dragLayout.setVisibility(View.GONE);
            }
            dragLayout.isDragHorizontal = false;
            dragLayout.isDragVertical = false;
        }
        return true;
    }
}
