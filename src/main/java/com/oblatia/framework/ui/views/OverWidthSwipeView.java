package com.oblatia.framework.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A list row that swipes left to show its action (menu) view. Its one child is a horizontal
 * layout: the content first (as wide as the row), then the action view. Releasing past half the
 * action's width opens it, else it closes; each change is told to the state listener.
 */
public class OverWidthSwipeView extends HorizontalScrollView {

    public interface OnStateChangeListener {
        void onChanged(boolean isOpen);
    }

    public interface OnMenuClickListener {
        void onMenuClick(int viewId, int position);
    }

    View contentView;
    View menuView;
    boolean opened;
    OnStateChangeListener changeListener;
    OnMenuClickListener onMenuClickListener;
    int position;

    public OverWidthSwipeView(Context context) {
        super(context);
        init();
    }

    public OverWidthSwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    private void findParts() {
        if (contentView != null) {
            return;
        }
        if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup
                && ((ViewGroup) getChildAt(0)).getChildCount() >= 2) {
            ViewGroup row = (ViewGroup) getChildAt(0);
            contentView = row.getChildAt(0);
            menuView = row.getChildAt(1);
        } else {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            contentView = new View(getContext());
            menuView = new View(getContext());
            row.addView(contentView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
            row.addView(menuView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(row);
        }
        menuView.setOnClickListener(new OverWidthSwipeViewClickListener(this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        findParts();
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (lp != null && lp.width != width && width > 0) {
            lp.width = width;
            contentView.setLayoutParams(lp);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            findParts();
            if (getScrollX() > menuView.getWidth() / 2) {
                post(new OverWidthSwipeScrollTask(this));
            } else {
                doCollapse();
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    public boolean isExpanded() {
        return opened;
    }

    /**
     * Closes the action view.
     */
    public void doCollapse() {
        smoothScrollTo(0, 0);
        if (opened) {
            opened = false;
            if (changeListener != null) {
                changeListener.onChanged(false);
            }
        }
    }

    public void setOnStateChangedListener(OnStateChangeListener listener) {
        this.changeListener = listener;
    }

    public void setOnMenuClickListener(OnMenuClickListener listener, int position) {
        this.onMenuClickListener = listener;
        this.position = position;
    }

    public void setActionViewListener(View.OnClickListener listener) {
        findParts();
        menuView.setOnClickListener(listener);
    }

    public void setContentViewListener(View.OnClickListener listener) {
        findParts();
        contentView.setOnClickListener(listener);
    }
}
