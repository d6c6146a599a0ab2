package com.oblatia.framework.ui.widgets.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A view that can be pulled down to refresh: a header above the refreshable view. Pulling past
 * the header's height and releasing starts a refresh and tells the OnRefreshListener; the owner
 * calls onRefreshComplete when done.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * Marker of the listeners a pull-refresh statistics hook follows.
     */
    public interface OnPullRefreshListener extends OnRefreshListener {
    }

    protected static final int STATE_IDLE = 0;
    protected static final int STATE_PULL = 1;
    protected static final int STATE_RELEASE = 2;
    protected static final int STATE_REFRESHING = 3;

    private static final float FRICTION = 2f;

    protected T refreshableView;
    protected SimpleLoadingLayout headerLayout;
    private OnRefreshListener onRefreshListener;
    private boolean pullToRefreshEnabled = true;
    private int state = STATE_IDLE;
    private float initialY;
    private float lastY;
    private boolean beingDragged;
    private int touchSlop;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerLayout = new SimpleLoadingLayout(context);
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        post(new Runnable() {
            @Override
            public void run() {
                hideHeader();
            }
        });
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Whether the content is at its top, so a downward drag pulls the header.
     */
    protected abstract boolean isReadyForPullDown();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        this.pullToRefreshEnabled = enabled;
    }

    public void setRefreshEnabled(boolean enabled) {
        setPullToRefreshEnabled(enabled);
    }

    public boolean isRefreshing() {
        return state == STATE_REFRESHING;
    }

    public void setPullLabel(String label) {
        headerLayout.setPullLabel(label);
    }

    /**
     * Shows the refreshing header without a pull (the listener is not told).
     */
    public void setRefreshing() {
        state = STATE_REFRESHING;
        headerLayout.refreshing();
        setHeaderOffset(0);
    }

    public void onRefreshComplete() {
        state = STATE_IDLE;
        headerLayout.onRefreshComplete();
        hideHeader();
    }

    private int headerHeight() {
        return headerLayout.getScrollMiniHeight();
    }

    private void hideHeader() {
        if (state != STATE_REFRESHING) {
            setHeaderOffset(-headerHeight());
        }
    }

    private void setHeaderOffset(int top) {
        setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!pullToRefreshEnabled || state == STATE_REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - initialY;
                if (dy > touchSlop && isReadyForPullDown()) {
                    beingDragged = true;
                    lastY = event.getY();
                }
                break;
            default:
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pullToRefreshEnabled || state == STATE_REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                return isReadyForPullDown();
            case MotionEvent.ACTION_MOVE:
                if (beingDragged || isReadyForPullDown()) {
                    beingDragged = true;
                    lastY = event.getY();
                    int pulled = (int) Math.max(0, (lastY - initialY) / FRICTION);
                    pulled = Math.min(pulled, headerLayout.getScrollMaxHeight());
                    setHeaderOffset(pulled - headerHeight());
                    if (pulled >= headerHeight()) {
                        if (state != STATE_RELEASE) {
                            state = STATE_RELEASE;
                            headerLayout.releaseToRefresh();
                        }
                    } else if (state != STATE_PULL) {
                        state = STATE_PULL;
                        headerLayout.pullToRefresh();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    if (state == STATE_RELEASE) {
                        setRefreshing();
                        headerLayout.setTimeText();
                        if (onRefreshListener != null) {
                            onRefreshListener.onRefresh();
                        }
                    } else {
                        state = STATE_IDLE;
                        headerLayout.reset();
                        hideHeader();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }
}
