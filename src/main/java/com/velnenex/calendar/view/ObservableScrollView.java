/*
 * A HorizontalScrollView that reports each scroll change, with its new and old offsets, to one
 * optional listener. Setting a new listener replaces the previous one, and null stops the reports.
 */
package com.velnenex.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class ObservableScrollView extends HorizontalScrollView {

    public interface ScrollViewListener {
        void onScroll(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    private ScrollViewListener listener = null;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The listener is told after the normal scroll handling has run.
        super.onScrollChanged(x, y, oldx, oldy);
        if (listener != null) {
            listener.onScroll(this, x, y, oldx, oldy);
        }
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        this.listener = listener;
    }
}
