package com.oblatia.framework.ui.photo;

import android.view.MotionEvent;
import android.view.View;

import com.oblatia.framework.ui.photo.model.PhotoModel;

/**
 * Dims the select area of a grid cell while it is pressed; the touch itself goes on to the
 * click listener.
 */
class PhotoTouchListener implements View.OnTouchListener {

    final BucketOverviewActivity.PhotoGridAdapter adapter;
    final PhotoModel photo;

    PhotoTouchListener(BucketOverviewActivity.PhotoGridAdapter adapter, PhotoModel photo) {
        this.adapter = adapter;
        this.photo = photo;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            v.setAlpha(0.6f);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            v.setAlpha(1f);
        }
        return false;
    }
}
