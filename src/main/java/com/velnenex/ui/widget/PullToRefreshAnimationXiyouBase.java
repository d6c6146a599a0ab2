/*
 * Builds a vertical pull-to-refresh container that puts an animated loading layout above and/or
 * below a scrollable child view. It moves the whole container with scrollTo: a negative scrollY
 * shows the header and a positive one shows the footer. Touch handling runs in two stages:
 * onInterceptTouchEvent decides when a vertical drag starts, and onTouchEvent feeds each move into
 * pullEvent, which clamps the scroll and switches between pull and release states. When a drag is
 * released past the threshold, setRefreshingInternal holds the loading view open and calls the
 * refresh listener. onRefreshComplete then resets the header, with delays, and
 * SmoothScrollRunnable animates the container back.
 */
package com.velnenex.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.MainThread;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.oblatia.framework.ui.widgets.pulltorefreshview.LoadingLayout;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshBase;
import com.oblatia.sdk.core.LogUtils;
import com.velnenex.account.R;

import java.lang.ref.WeakReference;

/**
 * Children are added in this order: the header layout at index 0, an optional subclass header, the
 * refreshable view stretched by weight 1, and then the footer layout. Negative padding hides the
 * loading layouts until the container is scrolled.
 */
@SuppressWarnings("FieldCanBeLocal")
public abstract class PullToRefreshAnimationXiyouBase<T extends View> extends LinearLayout {

	public static final String TAG = "PullToRefreshAnimationBase";
    // ===========================================================
    // Constants
    // ===========================================================
    public static final int MODE_PULL_DOWN_TO_REFRESH = 0x1, MODE_PULL_UP_TO_REFRESH = 0x2, MODE_BOTH = 0x3;
    /**
     * State values: PULL_TO_REFRESH is idle or dragging below the threshold, and
     * RELEASE_TO_REFRESH means releasing now starts a refresh. REFRESHING is set by a drag release
     * and MANUAL_REFRESHING by setRefreshing; isRefreshing treats the last two the same.
     */
    protected static final int PULL_TO_REFRESH = 0, RELEASE_TO_REFRESH = 1, REFRESHING = 2, MANUAL_REFRESHING = 3;
    // ===========================================================
    // Fields
    // ===========================================================
    private int touchSlop;
    /**
     * Initial touch coordinates. initialY is moved to each processed move point, so deltaY is the
     * change since the previous event, not since the touch began.
     */
    private float initialX, initialY;
    /**
     * Divisor applied to finger movement; with the default 2, a 30 px move scrolls the container
     * by 15 px.
     */
    private float friction = 2f;
    private boolean beingDragged = false;
    private boolean touchEnabled = true;
    private int headerHeight;
    private float deltaY;

    /**
     * 显示模式切换
     */
    protected int state = PULL_TO_REFRESH;

    /**
     * Configured directions, read from the layout attribute or the constructor; decides which
     * loading layouts init creates.
     */
    protected int mode = MODE_PULL_DOWN_TO_REFRESH;

    /**
     * Direction of the current drag. It is fixed in init unless mode is MODE_BOTH, where
     * onInterceptTouchEvent picks it from the drag sign.
     */
    private int currentMode;

    /**
     * Stored and exposed only through the getter and setter here; none of the touch code in this
     * class reads it.
     */
    private boolean disableScrollingWhileRefreshing = true;
    private boolean pullToRefreshEnabled = true;

    private final Handler handler = new Handler();

    private AnimationLoadingXiyouLayout headerLayout;
    private AnimationLoadingXiyouLayout footerLayout;
    private PullToRefreshBase.OnRefreshListener onRefreshListener;
    private OnRefreshStateListener stateListener;
    private SmoothScrollRunnable smoothScrollRunnable;

    /**
     * When set, resetHeader skips the header's complete animation and scrolls back at once instead
     * of after the complete-text delay.
     */
    private boolean ignoreComplete = false; // 是否忽略complete方法

    /**
     * The abstract factory and readiness hooks are called from init during the superclass
     * constructor, before any subclass field initializers run.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullDown();

    protected abstract boolean isReadyForPullUp();

    /**
     * Add a view which will be displayed just above the {@link #createRefreshableView(Context, AttributeSet)} view. This is
     * useful for Headers in a ListView.
     *
     * @param context Context
     * @return The View which you wish to display on the Header
     */
    protected abstract View createHeaderView(Context context);

    /**
     * Weight 1 with height 0 makes the refreshable view take all space left over by the loading
     * layouts.
     */
    protected void addRefreshableView(Context context, T refreshableView) {
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
    }

    /**
     * getRefreshableView
     */
    public T refreshableView;

    // ===========================================================
    // Constructors
    // ===========================================================
    public PullToRefreshAnimationXiyouBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshAnimationXiyouBase(Context context, int mode) {
        super(context);
        this.mode = mode;
        init(context, null);
    }

    public PullToRefreshAnimationXiyouBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    // ===========================================================
    // Getter & Setter
    // ===========================================================

    /**
     * @return The Current Mode of the PullToRefresh Enabled Property.
     */
    public final int getCurrentMode() {
        return currentMode;
    }

    protected final LoadingLayout getFooterLayout() {
        return footerLayout;
    }

    public float getFriction() {
        return friction;
    }

    protected final int getHeaderHeight() {
        return headerHeight;
    }

    public final LoadingLayout getHeaderLayout() {
        return headerLayout;
    }

    protected final int getMode() {
        return mode;
    }

    /**
     * Get the Wrapped Refreshable View. Anything returned here has already been
     * added to the content view.
     *
     * @return The View which is currently wrapped
     */
    public final T getRefreshableView() {
        return refreshableView;
    }

    public boolean isBeingDragged() {
        return beingDragged;
    }

    public boolean isBottomRefreshing() {
        // True only while a refresh that was started in the pull-up direction is still running.
        return isRefreshing() && getCurrentMode() == MODE_PULL_UP_TO_REFRESH;
    }

    /**
     * @return Whether scrolling is disabled while refreshing
     */
    public final boolean isDisableScrollingWhileRefreshing() {
        return disableScrollingWhileRefreshing;
    }

    /**
     * @return boolean Whether Pull-to-Refresh is enabled
     */
    public final boolean isPullToRefreshEnabled() {
        return pullToRefreshEnabled;
    }

    public final boolean isRefreshing() {
        return (state == REFRESHING || state == MANUAL_REFRESHING);
    }

    // ===========================================================
    // Methods from SuperClass/Interfaces
    // ===========================================================
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            // If we're not enabled, just pass the event along
            // to the Implementation Class
            if (!pullToRefreshEnabled) {
                return false;
            }

            if (!touchEnabled) {
                return false;
            }

            // Masking strips the pointer index, so secondary-pointer actions compare by type.
            final int action = event.getAction() & MotionEvent.ACTION_MASK;

            // A multi-touch lift or cancel is intercepted so the child does not get a partial
            // gesture.
            if (event.getPointerCount() > 1 && (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP)) {
                return true;
            }

            if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                beingDragged = false;
                return false;
            }

            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    if (!canPullForCurrentMode()) {
                        break;
                    }

                    // Comparing against the X movement keeps horizontal swipes going to the child.
                    final float y = event.getY(), dy = y - initialY;
                    final float absDiff = Math.abs(dy);
                    final float absDistance = Math.abs(event.getX() - initialX);

                    if (absDiff > touchSlop && absDiff > absDistance) {
                        // Direction is chosen by the sign of dy. Resetting initialY to the current
                        // point keeps the touch-slop distance from jumping the header.
                        if (((mode == MODE_PULL_DOWN_TO_REFRESH || mode == MODE_BOTH) && dy >= 0.0001f && isReadyForPullDown())) {
                            initialY = y;
                            beingDragged = true;
                            if (stateListener != null) {
                                stateListener.onPullStart();
                            }
                            if (mode == MODE_BOTH) {
                                currentMode = MODE_PULL_DOWN_TO_REFRESH;
                            }
                        } else if (((mode == MODE_PULL_UP_TO_REFRESH || mode == MODE_BOTH) && dy <= 0.0001f && isReadyForPullUp())) {
                            initialY = y;
                            beingDragged = true;
                            if (mode == MODE_BOTH) {
                                currentMode = MODE_PULL_UP_TO_REFRESH;
                            }
                        }
                    }
                    break;

                // Records the start point only when the child is at an edge that allows pulling;
                // otherwise the old coordinates stay.
                case MotionEvent.ACTION_DOWN:
                    if (canPullForCurrentMode()) {
                        initialY = event.getY();
                        initialX = event.getX();
                        beingDragged = false;
                        headerLayout.setTimeText();
                    }
                    break;
            }

            // Zeroing refreshStartTime makes the elapsed time in onRefreshComplete(false) equal
            // the current epoch millis, which is far above 1000. Any refresh still in progress is
            // therefore reset at once whenever an intercepted event does not start a drag.
            if (!beingDragged) {
                refreshStartTime = 0;
                onRefreshComplete();
            }
            return beingDragged;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Mark the current Refresh as complete. Will Reset the UI and hide the
     * Refreshing View
     */
    public final void onRefreshComplete() {
        onRefreshComplete(false);
    }


    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        try {

            if (!touchEnabled) {
                return false;
            }
            if (!pullToRefreshEnabled) {
                return false;
            }

            // Ignore touches that start on an edge of the screen
            if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
                return false;
            }

            final int _action = event.getAction();
            final int action = _action & MotionEvent.ACTION_MASK;
            float y = 0;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Returning true on down is what lets this view receive the following move and
                    // up events.
                    if (canPullForCurrentMode()) {
                        initialY = event.getY();
                        return true;
                    }

                    return false;

                // Re-anchoring on pointer changes stops the header from jumping when a finger is
                // added or lifted.
                case MotionEvent.ACTION_POINTER_DOWN:
                    initialY = event.getY();
                    return false;
                case MotionEvent.ACTION_POINTER_UP:
                    initialY = event.getY();
                    return false;
                case MotionEvent.ACTION_MOVE:
                    if (beingDragged) {
                        y = event.getY();
                        switch (currentMode) {
                            case MODE_PULL_UP_TO_REFRESH:
                                // Both directions compute the same signed delta; pullEvent applies
                                // the sign per mode.
                                deltaY = y - initialY;
                                break;
                            case MODE_PULL_DOWN_TO_REFRESH:
                                deltaY = y - initialY;
                                break;
                        }
                        pullEvent();
                        initialY = y;
                        return true;
                    }

                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:

                    if (beingDragged) {
                        beingDragged = false;

                        if (stateListener != null) {
                            stateListener.onPullEnd();
                        }

                        // A refresh starts only when the listener is set; otherwise even a release
                        // past the threshold just scrolls back to 0.
                        if (state == RELEASE_TO_REFRESH && null != onRefreshListener) {

                            setRefreshingInternal(true, headerHeight);
                            onRefreshListener.onRefresh();

                        } else {
                            smoothScrollTo(0);
                        }

                        return true;
                    }

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    // ===========================================================
    // Methods
    // ===========================================================

    protected void pullEvent() {
        int newScrollValue;

        // Current container scroll, used as the base for the new position and to compute the step
        // passed to setHeaderScroll.
        final int itemDimension = getScrollY();
        // The header is used when present and the footer otherwise; thresholds for both directions
        // come from this one layout.
        final AnimationLoadingXiyouLayout loadingLayout = null != headerLayout ? headerLayout : footerLayout;
        switch (currentMode) {
            case MODE_PULL_UP_TO_REFRESH:
                // The scaled delta is added to the scroll and clamped to [0, scroll max height].
                // Float intValue truncates toward zero, so a scaled delta of -0.5 adds nothing.
                newScrollValue = itemDimension + Float.valueOf(deltaY / friction).intValue();
                if (newScrollValue > loadingLayout.getScrollMaxHeight()) {
                    newScrollValue = loadingLayout.getScrollMaxHeight();
                } else if (newScrollValue < 0) {
                    newScrollValue = 0;
                }
                break;
            case MODE_PULL_DOWN_TO_REFRESH:
                // Pulling down lowers scrollY. With friction 2, deltaY 30 and scrollY -40, the new
                // value is -55, clamped to [-scroll max height, 0].
                newScrollValue = -Float.valueOf(deltaY / friction).intValue() + itemDimension;
                if (newScrollValue < -loadingLayout.getScrollMaxHeight()) {
                    newScrollValue = -loadingLayout.getScrollMaxHeight();
                } else if (newScrollValue > 0) {
                    newScrollValue = 0;
                }
                break;
            default:
                newScrollValue = itemDimension;
                break;
        }

        setHeaderScroll(newScrollValue, newScrollValue - itemDimension);

        if (0 != newScrollValue) {
            // first event newScrollValue is 0 ,itemDimension is 0 too ,so this
            // condition ignores it
            if (state == PULL_TO_REFRESH && (headerHeight < Math.abs(newScrollValue) || Math.abs(newScrollValue) > loadingLayout.getScrollSwitchHeight())) {
                state = RELEASE_TO_REFRESH;
                switch (currentMode) {
                    case MODE_PULL_UP_TO_REFRESH:
                        if (null != footerLayout) {
                            footerLayout.releaseToRefresh();
                        }
                        break;
                    case MODE_PULL_DOWN_TO_REFRESH:
                        headerLayout.releaseToRefresh();
                        break;
                }
            } else if (state == RELEASE_TO_REFRESH && loadingLayout.getScrollSwitchHeight() >= Math.abs(newScrollValue)) {
                state = PULL_TO_REFRESH;
                switch (currentMode) {
                    case MODE_PULL_UP_TO_REFRESH:
                        if (null != footerLayout) {
                            footerLayout.pullToRefresh();
                        }
                        break;
                    case MODE_PULL_DOWN_TO_REFRESH:
                        headerLayout.pullToRefresh();
                        break;
                }
            }
        }
    }

    // ===========================================================
    // Inner, Anonymous Classes, and Enumerations
    // ===========================================================
    @MainThread
    public interface OnRefreshStateListener {

        void onPullEnd();

        void onPullProgress(int position, float distance);

        void onPullStart();
    }

    public interface OnRefreshListener {
        /***
         * 当下拉刷新或者轮上拉刷新时
         */
        void onRefresh();

    }

    public interface OnLastItemVisibleListener {
        /**
         * Called when the last item of the View is visible.
         */
        void onLastItemVisible();
    }

    /**
     * Re-measures the header and hides the loading areas with negative padding again; pull-down
     * mode hides 5 px more than the header height. It reads headerLayout, which init creates only
     * for the pull-down and both modes.
     */
    public void refreshLoadingLayout() {
        measureChild(headerLayout);
        this.headerHeight = headerLayout.getMeasuredHeight();
        switch (mode) {
            case MODE_PULL_UP_TO_REFRESH:
                setPadding(0, 0, 0, -this.headerHeight);
                break;
            case MODE_BOTH:
                setPadding(0, -this.headerHeight, 0, -this.headerHeight);
                break;
            case MODE_PULL_DOWN_TO_REFRESH:
            default:
                setPadding(0, -this.headerHeight - 5, 0, 0);
                break;
        }
    }

    /**
     * Returns to idle. With ignoreComplete the header scrolls back now. Otherwise it stays on the
     * loading view, and scrolls back after the header's loading-text dismiss delay plus
     * its complete-text duration, or after 500 ms when there is no header.
     */
    protected void resetHeader() {
        // Clearing beingDragged and going back to PULL_TO_REFRESH lets a new drag start before the
        // scroll-back finishes.
        state = PULL_TO_REFRESH;
        beingDragged = false;

        if (null != headerLayout) {
            if (isIgnoreComplete()) {
                if (headerLayout instanceof AnimationLoadingXiyouLayout) {
                    headerLayout.resetWithoutHandleCompleteAnimation();
                } else {
                    headerLayout.reset();
                }
            } else {
                headerLayout.reset();
            }
        }
        if (null != footerLayout) {
            footerLayout.reset();
        }
        // Stops any running scroll so it cannot fight the scroll-back started below.
        if (null != smoothScrollRunnable) {
            smoothScrollRunnable.stop();
        }

        if (isIgnoreComplete()) {
            smoothScrollTo(0);
        } else {
            // 停在加载样式，留条通道处理
            new Handler().postDelayed(new DelayedResetHeaderTask(this), null != headerLayout ? headerLayout.getLoadingTextDissmissDelay()+headerLayout.getShowCompleteTextDuration() : 500);
        }
    }

    /**
     * Clamped positions come in from pullEvent and animated ones from SmoothScrollRunnable. The
     * delta is used only for logging.
     */
    protected final void setHeaderScroll(int y, final int delta) {
        try {
            final AnimationLoadingXiyouLayout loadingLayout = null != headerLayout ? headerLayout : footerLayout;
            loadingLayout.onScroll(y);
            scrollTo(0, y);
            int absY = Math.abs(y);
            // Up to headerHeight, the circle fills in proportion to the pull. For example, with
            // headerHeight 100 and y -50 the distance is 0.5.
            if (absY <= headerHeight) {
                loadingLayout.setTranslationY(0);
                loadingLayout.setCircleDistance((absY / (headerHeight * 1.0f)),false);
            } else {
                // Past headerHeight, the overshoot drives the rotation and lifts the loading
                // layout by half of it. With headerHeight 100 and y -150, rotation is 0.5 and
                // translation is -25.
                loadingLayout.setRotationStart((absY - headerHeight) / (headerHeight * 1.0f));
                loadingLayout.setTranslationY(-(absY - headerHeight) / 2);
            }
            LogUtils.logDebugFormatted(TAG, "setHeaderScroll y:" + y + "==>height:" + headerHeight + "==>delta:" + delta);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBeingDragged(boolean beingDragged) {
        this.beingDragged = beingDragged;
    }

    public void setCompleteText(String text) {
        if (headerLayout != null) {
            headerLayout.setCompleteText(text);
        }
    }

    public void setCurrentMode(int currentMode) {
        this.currentMode = currentMode;
    }

    public final void setDisableScrollingWhileRefreshing(boolean disableScrollingWhileRefreshing) {
        this.disableScrollingWhileRefreshing = disableScrollingWhileRefreshing;
    }

    /**
     * Set the divisor applied to the finger movement while pulling.
     *
     * @param friction float
     */
    public void setFriction(float friction) {
        this.friction = friction;
    }

    /**
     * Forwarded to the refreshable view instead of applied to this container.
     */
    @Override
    public void setLongClickable(boolean longClickable) {
        getRefreshableView().setLongClickable(longClickable);
    }

    /**
     * Also resets currentMode. Loading layouts and padding are built only in init, so this does
     * not add or remove them.
     */
    public void setMode(int mode) {
        this.mode = mode;
        this.currentMode = mode;
    }

    /**
     * Set OnRefreshListener for the Pull-to-Refresh View.
     *
     * @param refreshListener - Listener to be used when the Pull-to-Refresh is
     *                        refreshing.
     */
    public final void setOnRefreshListener(PullToRefreshBase.OnRefreshListener refreshListener) {
        this.onRefreshListener = refreshListener;
    }

    public final void setOnRefreshStateListener(OnRefreshStateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * A mutator to enable/disable Pull-to-Refresh for the current View
     *
     * @param enable Whether Pull-To-Refresh should be used
     */
    public final void setPullToRefreshEnabled(boolean enable) {
        this.pullToRefreshEnabled = enable;
    }

    /**
     * Forces the pull-down direction so setRefreshingInternal scrolls to show the header.
     */
    public final void setRefreshing() {
        setCurrentMode(MODE_PULL_DOWN_TO_REFRESH);
        setRefreshing(true);
    }

    /**
     * Set the Refreshing State for the View
     *
     * @param doScroll Whether the View should be animated to the Refreshing
     *                 View
     */
    public void setRefreshingInternal(boolean doScroll, int headerHeight) {
        // Pull gestures are turned off while the header exists, which stops both touch handlers
        // from reacting. The start time is recorded so onRefreshComplete can keep the loading view
        // up for a minimum time.
        state = REFRESHING;

        if (null != headerLayout) {
            setPullToRefreshEnabled(false);
            headerLayout.refreshing();
            headerLayout.stableRefreshing();
        }
        if (null != footerLayout) {
            footerLayout.refreshing();
            footerLayout.stableRefreshing();
        }
        refreshStartTime = System.currentTimeMillis();

        if (doScroll) {
            // A negative scroll shows the header and a positive one shows the footer, each held at
            // the given height.
            smoothScrollTo(currentMode == MODE_PULL_DOWN_TO_REFRESH ? -headerHeight : headerHeight);
        }
    }

    @Deprecated
    public void setRefreshingLabel(String label) {
        if (headerLayout != null) {
            headerLayout.setRefreshingLabel(label);
        }

        if (footerLayout != null) {
            footerLayout.setRefreshingLabel(label);
        }
    }

    @Deprecated
    public void setReleaseLabel(String label) {
        if (headerLayout != null) {
            headerLayout.setReleaseLabel(label);
        }

        if (footerLayout != null) {
            footerLayout.setReleaseLabel(label);
        }
    }

    @Deprecated
    public void setPullLabel(String label) {
        if (headerLayout != null) {
            headerLayout.setPullLabel(label);
        }

        if (footerLayout != null) {
            footerLayout.setPullLabel(label);
        }
    }

    public void setTouchEnable(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    /**
     * Holds the view through a WeakReference so a pending post does not keep a detached view
     * alive. When it runs, it repeats onRefreshComplete(false), which by then has usually passed
     * 500 ms.
     */
    private static class DelayedRefreshCompleteTask implements Runnable {
        private WeakReference<PullToRefreshAnimationXiyouBase> pullToRefreshScrollViewWeakReference;

        public DelayedRefreshCompleteTask(PullToRefreshAnimationXiyouBase scrollView) {
            pullToRefreshScrollViewWeakReference = new WeakReference<>(scrollView);
        }

        @Override
        public void run() {
            PullToRefreshAnimationXiyouBase pullToRefreshScrollView = pullToRefreshScrollViewWeakReference.get();
            if (pullToRefreshScrollView != null) {
                pullToRefreshScrollView.onRefreshComplete(false);
            }
        }
    }

    long refreshStartTime;

    /**
     * warp true resets at once unless idle. With false, the elapsed time since refreshStartTime
     * decides what happens. headerLayout's declared type makes the instanceof test a null check,
     * so with a header any completion under 1000 ms resets immediately and resetHeader handles the
     * delay. Without a header, a completion at 300 ms is retried 500 ms later.
     */
    public final void onRefreshComplete(boolean warp) {
        if (warp) {
            if (state != PULL_TO_REFRESH) {
                resetHeader();
            }
        } else {
            long currentTime = System.currentTimeMillis();
            long duration = currentTime - refreshStartTime;
            if (headerLayout instanceof AnimationLoadingXiyouLayout && duration < 1000) {
                resetHeader();
            } else {
                if (duration < 500) {
                    new Handler().postDelayed(new DelayedRefreshCompleteTask(this), 500);
                } else {
                    if (state != PULL_TO_REFRESH) {
                        resetHeader();
                    }
                }
            }
        }
    }

    /**
     * Weakly held for the same reason as DelayedRefreshCompleteTask; it only scrolls the container
     * back to 0 after resetHeader's delay.
     */
    private static class DelayedResetHeaderTask implements Runnable {
        private WeakReference<PullToRefreshAnimationXiyouBase> pullToRefreshScrollViewWeakReference;

        public DelayedResetHeaderTask(PullToRefreshAnimationXiyouBase scrollView) {
            pullToRefreshScrollViewWeakReference = new WeakReference<>(scrollView);
        }

        @Override
        public void run() {
            PullToRefreshAnimationXiyouBase pullToRefreshScrollView = pullToRefreshScrollViewWeakReference.get();
            if (pullToRefreshScrollView != null) {
                pullToRefreshScrollView.smoothScrollTo(0);
            }
        }
    }

    /**
     * Ignored while already refreshing. setRefreshingInternal sets REFRESHING, which is then
     * overwritten with MANUAL_REFRESHING to mark a programmatic start.
     */
    public final void setRefreshing(boolean doScroll) {
        if (!isRefreshing()) {
            setRefreshingInternal(doScroll, headerHeight);

            state = MANUAL_REFRESHING;
        }
    }

    public final void setRefreshing(boolean doScroll, int headerHeight) {
        if (!isRefreshing()) {
            setRefreshingInternal(doScroll, headerHeight);

            state = MANUAL_REFRESHING;
        }
    }

    /**
     * Smooth Scroll to position.
     *
     * @param scrollValue - Position to scroll to
     */
    protected final void smoothScrollTo(int scrollValue) {
        // Only one animation runs at a time; the previous one is stopped before a new one is
        // posted on the shared handler.
        if (null != smoothScrollRunnable) {
            smoothScrollRunnable.stop();
        }

        // When already at the target, no runnable is posted, so the header's stableRefreshing
        // callback at the end of an animation does not happen.
        if (this.getScrollY() != scrollValue) {
            smoothScrollRunnable = new SmoothScrollRunnable(handler, this.getScrollY(), scrollValue);
            handler.post(smoothScrollRunnable);
        }
    }

    private void init(Context context, AttributeSet attrs) {

        setOrientation(LinearLayout.VERTICAL);

        // Minimum move in pixels before a drag counts, scaled for the device.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);

        // A mode set in XML overrides the one given to the constructor. The mode-only constructor
        // passes null attrs, so its mode is kept.
        if (a.hasValue(R.styleable.PullToRefresh_mode)) {
            mode = a.getInteger(R.styleable.PullToRefresh_mode, MODE_PULL_DOWN_TO_REFRESH);
        }

        View header = createHeaderView(context);

        if (null != header) {
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0f));
        }

        refreshableView = createRefreshableView(context, attrs);
        addRefreshableView(context, refreshableView);

        String pullString = context.getString(R.string.pull_to_refresh_anim_xiyou_pull_label);
        String refreshingString = context.getString(R.string.pull_to_refresh_anim_xiyou_refreshing_label);
        String releaseString = context.getString(R.string.pull_to_refresh_anim_xiyou_release_label);

        if (mode == MODE_PULL_DOWN_TO_REFRESH || mode == MODE_BOTH) {
            headerLayout = new AnimationLoadingXiyouLayout(context, releaseString, pullString, refreshingString);
            LayoutParams llp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            llp.bottomMargin = 0;

            // Inserted at index 0 so the loading header sits above any subclass header. It is
            // measured right away because no layout pass has run yet and its height is needed for
            // the padding.
            addView(headerLayout, 0, llp);
            measureChild(headerLayout);
            headerHeight = headerLayout.getMeasuredHeight();
            headerLayout.registerRefreshFinishListener(new HeaderRefreshFinishListener(this));
        }

        if (mode == MODE_PULL_UP_TO_REFRESH || mode == MODE_BOTH) {
            footerLayout = new AnimationLoadingXiyouLayout(context, releaseString, pullString, refreshingString);

            addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            measureChild(footerLayout);
            // In MODE_BOTH this overwrites the header's height, so both paddings and the
            // thresholds use the footer's measured height.
            headerHeight = footerLayout.getMeasuredHeight();
        }

        // Hide Loading Views
        switch (mode) {
            case MODE_BOTH:
                setPadding(0, -headerHeight, 0, -headerHeight);
                break;
            case MODE_PULL_UP_TO_REFRESH:
                setPadding(0, 0, 0, -headerHeight);
                break;
            case MODE_PULL_DOWN_TO_REFRESH:
            default:
                setPadding(0, -headerHeight, 0, 0);
                break;
        }

        // If we're not using MODE_BOTH, then just set currentMode to current
        // mode
        if (mode != MODE_BOTH) {
            currentMode = mode;
        }

        if (a.hasValue(R.styleable.PullToRefresh_headerTextColor)) {
            int color = a.getColor(R.styleable.PullToRefresh_headerTextColor, Color.BLACK);
            if (headerLayout != null) {
                headerLayout.setTextColor(color);
            }
            if (footerLayout != null) {
                footerLayout.setTextColor(color);
            }
        }

        // The TypedArray must be recycled after its last read.
        a.recycle();
    }

    /**
     * Measures a child outside the normal layout pass. A missing LayoutParams defaults to
     * match-parent width and wrap-content height.
     */
    private void measureChild(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // A positive fixed height is used exactly; wrap or match falls back to UNSPECIFIED so the
        // child reports its natural height.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }

        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * 根据mode 判断能否处理touch事件
     */
    private boolean canPullForCurrentMode() {
        // Readiness is checked against the configured mode, not currentMode, so in MODE_BOTH
        // either edge is enough. Unknown mode values never allow a pull.
        switch (this.mode) {
            case MODE_BOTH:
                return isReadyForPullUp() || isReadyForPullDown();
            case MODE_PULL_UP_TO_REFRESH:
                return isReadyForPullUp();
            case MODE_PULL_DOWN_TO_REFRESH:
                return isReadyForPullDown();
            default:
                return false;
        }
    }

    public boolean isIgnoreComplete() {
        return ignoreComplete;
    }

    public void setIgnoreComplete(boolean ignoreComplete) {
        this.ignoreComplete = ignoreComplete;
    }

    /**
     * Animates scrollY from startY to targetY over 120 ms using an accelerate-decelerate curve,
     * reposting itself every 16 ms.
     */
    final class SmoothScrollRunnable implements Runnable {

        static final int DURATION_MS = 120;
        static final int FRAME_INTERVAL_MS = 16;
        private final Interpolator interpolator;
        private final int startY, targetY;
        private final Handler handler;

        private boolean running = true;
        private long startTime = -1;
        private int currentY = -1;

        public SmoothScrollRunnable(Handler handler, int start, int trgt) {
            this.handler = handler;
            startY = start;
            targetY = trgt;
            interpolator = new AccelerateDecelerateInterpolator();
        }

        public void stop() {
            running = false;
            handler.removeCallbacks(this);
        }

        @Override
        public void run() {

            // The first run only records the start time; movement begins on the next frame.
            if (startTime == -1) {
                startTime = System.currentTimeMillis();
            } else {

                // Elapsed time is scaled to per mille and clamped to 0..1000. From -200 to 0,
                // after 60 ms the value is 500, the interpolation is 0.5, deltaY is -100 and
                // currentY is -100.
                final long normalizedTime = Math.max(Math.min(((System.currentTimeMillis() - startTime) * 1000 / DURATION_MS), 1000), 0);
                final int deltaY = Math.round((startY - targetY) * interpolator.getInterpolation(normalizedTime / 1000f));
                currentY = (startY - deltaY);
                setHeaderScroll(currentY, deltaY);
                LogUtils.logDebugFormatted(TAG, "SmoothScrollRunnable currentY：" + currentY + "==》deltaY:" + deltaY);
            }

            // If we're not at the target Y, keep going...
            if (running && (targetY != currentY)) {
                // For smooth pull-to-refresh, use performance friendly post
                // delayed...
                handler.postDelayed(this, FRAME_INTERVAL_MS);
            } else {
                if (null != headerLayout) {
                    headerLayout.stableRefreshing();
                }
            }
        }
    }

}
