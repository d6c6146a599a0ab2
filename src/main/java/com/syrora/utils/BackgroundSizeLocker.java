/*
 * Run after being posted by setBackgroundKeepSize: reads the view's current width and height,
 * applies the background resource, then writes that size into the view's LayoutParams object.
 */
package com.syrora.utils;

import android.view.ViewGroup;
import android.widget.TextView;

class BackgroundSizeLocker implements Runnable {

    final TextView view;
    final int backgroundRes;

    BackgroundSizeLocker(TextView view, int backgroundRes) {
        this.view = view;
        this.backgroundRes = backgroundRes;
    }

    @Override
    public void run() {
        int width = view.getWidth();
        int height = view.getHeight();
        view.setBackgroundResource(backgroundRes);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
    }
}
