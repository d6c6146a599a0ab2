package com.oblatia.framework.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root layout that notices the soft keyboard: when its height shrinks by more than a quarter the
 * keyboard was shown, when it grows back it was hidden. Listeners implement the form they need.
 */
public class ResizeLayout extends LinearLayout {

    public interface OnKeyboardListener {
        default void onKeyboardShow() {
        }

        default void onKeyboardHide() {
        }

        default void onKeyboardShow(int height, int width) {
        }

        default void onKeyboardHide(int height, int width) {
        }
    }

    private OnKeyboardListener listener;

    public ResizeLayout(Context context) {
        super(context);
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyboardListener(OnKeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener == null || oldh == 0 || h == oldh) {
            return;
        }
        int threshold = Math.max(h, oldh) / 4;
        if (oldh - h > threshold) {
            listener.onKeyboardShow();
            listener.onKeyboardShow(h, w);
        } else if (h - oldh > threshold) {
            listener.onKeyboardHide();
            listener.onKeyboardHide(h, w);
        }
    }
}
