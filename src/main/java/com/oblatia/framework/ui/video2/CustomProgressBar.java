package com.oblatia.framework.ui.video2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The thin progress bar at the bottom of the video; it tells its listener when its visibility is
 * set.
 */
public class CustomProgressBar extends ProgressBar {

    public interface OnVisibilityListener {
        /**
         * @param visiablity View.VISIBLE, INVISIBLE or GONE
         */
        void onVisible(int visiablity);
    }

    private OnVisibilityListener onVisibilityListener;

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnVisibilityListener(OnVisibilityListener listener) {
        this.onVisibilityListener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (onVisibilityListener != null) {
            onVisibilityListener.onVisible(visibility);
        }
    }
}
