package com.talvotix.utils.toast;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A toast drawn inside the activity's own window (so it shows even where system toasts are
 * blocked): the view is added over the content for the duration, then removed.
 */
public class FanhuanToast {

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideRunnable = this::handleHide;
    private View view;
    private int duration = 2000;
    private int gravity = Gravity.CENTER;
    private int xOffset;
    private int yOffset;

    public FanhuanToast(Activity activity) {
        this.activity = activity;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setDuration(int durationMillis) {
        this.duration = durationMillis;
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    public void show() {
        if (activity == null || activity.isFinishing() || view == null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        handleHide();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        params.leftMargin = xOffset;
        params.topMargin = yOffset;
        params.bottomMargin = yOffset;
        content.addView(view, params);
        handler.postDelayed(hideRunnable, duration);
    }

    /**
     * Removes the toast's view now.
     */
    public void handleHide() {
        handler.removeCallbacks(hideRunnable);
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
