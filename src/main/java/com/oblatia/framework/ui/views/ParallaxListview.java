/*
 * A ListView that stretches a header view while the user drags down with the list at its top, and
 * animates the header back to its first height on release. dispatchTouchEvent swallows further
 * downward moves once the header reaches its maximum zoom. onTouchEvent grows or shrinks the
 * header by half the finger movement, moves and rotates the refresh icon, and on ACTION_UP either
 * calls OnRefreshListener or plays a reset animation before calling resizeHeader. setScaleView and
 * setRefreshView must be called before touches arrive, and the icon's layout params must be
 * RelativeLayout.LayoutParams; otherwise the caught exception makes the touch handlers return
 * false. The refreshing state stays set until setRefreshComplete.
 */
package com.oblatia.framework.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.oblatia.framework.ui.views.animation.RefreshViewAnimator;
import com.oblatia.framework.ui.widgets.pulltorefreshview.IScrollerListener;
import com.oblatia.sdk.core.LogUtils;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * 下拉放大ListView
 */
public class ParallaxListview extends ListView implements AbsListView.OnScrollListener {

    /**
     * Read lazily from mScaleView.getHeight() on touch events; 0 means not yet known, and
     * resizeHeader does nothing while it stays 0.
     */
    int mOrigineHeadViewHeight = 0;// 初始ListView头部高度
    float density;
    float mOldY;
    /**
     * Fraction of the maximum zoom height at which releasing starts a refresh; an original height
     * of 200 px gives 200 * 1.5 * 0.85 = 255 px.
     */
    float mReFreshPoint = 0.85f;
    OnLoadMoreListener mOnLoadMoreListener;// 上拉加载监听器
    OnRefreshListener mOnRefreshListener;// 刷新监听器
    OnScaleHeaderListener mOnScaleHeaderListener;
    /**
     * The header never grows past this multiple of its first height, so 200 px caps at 300 px.
     */
    final float mMaxZoom = 1.5f;
    View mScaleView;// listView头部视图
    /**
     * Set when a refresh starts and by setRefreshViewRote, and cleared only by setRefreshComplete;
     * while it is set, releasing past the refresh point does not call onRefresh again.
     */
    boolean mOnRefresh = false;// 正在刷新判断
    boolean mOnLoadMore = false;// 正在加载更多
    boolean mScrollDown = true;// 向上拉还是向下拉
    /**
     * Set once the header shrinks within a gesture, so that later upward moves at original height
     * are consumed instead of scrolling the list; cleared on ACTION_UP.
     */
    boolean mScaleUp = false;
    boolean mIsHeaderPressed = false;// 是否按住头部 false未按住，true 按住
    ValueAnimator mResizeAnim;
    private int headerPadding;
    /**
     * Running sum of move deltas across all gestures, doubled to give the icon's starting rotation
     * angle.
     */
    float nowDelta;
    int refreshViewHeight = 25;// 刷新控件的高度
    /**
     * Overwritten in initWithContext with refreshViewHeight in pixels; 25 at density 2.0 gives
     * (int) (50 + 0.5) = 50 px.
     */
    int refreshViewStayMargin = 40;// 刷新控件停止刷新之后停留的位置
    ImageView refreshView;
    /**
     * Makes the first resizeHeader call run an extra zero-duration pass before the timed one.
     */
    private boolean firstResize = true;// 首次resize 不需要延时
    private IScrollerListener scrollListener = null;
    Animation.AnimationListener animListener = new RefreshAnimListener(this);

    /**
     * Each constructor registers the view as its own scroll listener and converts the icon margin
     * to pixels.
     */
    public ParallaxListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnScrollListener(this);// 设置滑动监听
        initWithContext(context);
    }

    public ParallaxListview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
        initWithContext(context);
    }

    public ParallaxListview(Context context) {
        super(context);
        setOnScrollListener(this);
        initWithContext(context);
    }

    @SuppressLint("NewApi")
    private void disableOverScroll() {
        // setOverScrollMode exists only from API level 9, hence the version guard.
        if (Build.VERSION.SDK_INT >= 9) {
            if (getOverScrollMode() != View.OVER_SCROLL_NEVER) {
                setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
        }
    }

    /**
     * Animates the header's layout height from its current value back to mOrigineHeadViewHeight,
     * and passes this view to both listeners. On the first call the animator starts once with zero
     * duration, then the same animator is given 300 ms and started again.
     */
    private void resizeHeader() {
        try {
            LogUtils.logDebugFormatted("ParallaxListview", "----->doResize");
            if (mOrigineHeadViewHeight != 0) {
                mResizeAnim = ValueAnimator
                        .ofInt(new int[] { mScaleView.getLayoutParams().height, mOrigineHeadViewHeight });
                mResizeAnim.addUpdateListener(new HeaderResizeUpdateListener(this));
                mResizeAnim.addListener(new HeaderResizeListener(this));
                if (firstResize) {
                    firstResize = false;
                    mResizeAnim.setDuration(0L);
                    mResizeAnim.start();
                }
                mResizeAnim.setDuration(300L);
                mResizeAnim.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 头部已拉到最大高度时拦截继续下拉的移动事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // If the header has not been laid out yet, getHeight() is 0 and the capture is retried
            // on the next event.
            mOrigineHeadViewHeight = (mOrigineHeadViewHeight == 0) ? mScaleView.getHeight() : mOrigineHeadViewHeight;
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mIsHeaderPressed = true;
                    mOldY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (getChildCount() > 0) {// 有子控件
                        // A top of 0 on the first visible child is the test for "scrolled to the
                        // top".
                        if (getChildAt(0).getTop() == 0) {// 已经滚动到顶部
                            if (mOldY < ev.getY()) // 下拉
                            {
                                // Returning true here keeps the move from onTouchEvent and the
                                // children, so the header stops at the cap; with 200 px original,
                                // moves are eaten once the header is at least 300 px.
                                if (mScaleView.getHeight() >= mOrigineHeadViewHeight * mMaxZoom) {
                                    // 消耗移动事件，不再往子View传递
                                    return true;
                                }
                            }
                        }
                    }
            }
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 初始化一些头部拉伸需要用的东西
     */
    void initWithContext(Context context) {
        density = getResources().getDisplayMetrics().density;
        refreshViewStayMargin = (int) (refreshViewHeight * density + 0.5f);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            mOrigineHeadViewHeight = (mOrigineHeadViewHeight == 0) ? mScaleView.getHeight() : mOrigineHeadViewHeight;
            // A touch during the snap-back cancels it and keeps the header at its current animated
            // height, so the drag continues from there.
            if (mResizeAnim != null) {
                if (mResizeAnim.isRunning()) {
                    mResizeAnim.cancel();
                    ViewGroup.LayoutParams anim_params = mScaleView.getLayoutParams();
                    anim_params.height = (Integer) mResizeAnim.getAnimatedValue();
                    mScaleView.setLayoutParams(anim_params);
                    mScaleView.requestLayout();
                }
            }
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mIsHeaderPressed = true;
                    mOldY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dy = ev.getY() - mOldY;
                    if (mOnScaleHeaderListener != null) {
                        // The percentage is measured between the original height and the refresh
                        // point. With 200 original, total 255 and a 230 px header, 30 / 55 * 100 =
                        // 54.5, truncated to 54. It passes 100 beyond the refresh point, up to 181
                        // at 300 px.
                        float total = mOrigineHeadViewHeight * mMaxZoom * mReFreshPoint;
                        mOnScaleHeaderListener.onScaleHeader(
                                (int) ((mScaleView.getHeight() - mOrigineHeadViewHeight)
                                        / (total - mOrigineHeadViewHeight) * 100),
                                Math.abs(mOrigineHeadViewHeight - mScaleView.getHeight()));
                    }
                    if (getChildCount() > 0) {// 有子控件
                        if (getChildAt(0).getTop() == 0) {// 已经滚动到顶部
                            ViewGroup.LayoutParams params = mScaleView.getLayoutParams();
                            if (mOldY < ev.getY()) // 下拉
                            {
                                if (mScaleView.getHeight() < mOrigineHeadViewHeight * mMaxZoom) {
                                    // 改变ListView中头部视图的高度实现下拉放大效果
                                    params.height = mScaleView.getHeight() + (int) (Math.abs(mOldY - ev.getY()) / 2);
                                    mScaleView.setLayoutParams(params);
                                    mScaleView.requestLayout();
                                    mScrollDown = true;
                                    // getHeight() still returns the height from the last layout
                                    // pass, not the params.height just set.
                                    int scaleHeight = mScaleView.getHeight();
                                    // The icon's topMargin follows half the header growth minus
                                    // the stay margin, so it starts negative and slides down. With
                                    // a 50 px margin and 200 original, a 260 px header gives 30 -
                                    // 50 = -20. Updates stop once the value would pass the stay
                                    // margin.
                                    if ((scaleHeight - mOrigineHeadViewHeight) / 2 - refreshViewStayMargin < refreshViewStayMargin
                                            + 1) {
                                        RelativeLayout.LayoutParams rparams = (RelativeLayout.LayoutParams) refreshView.getLayoutParams();// 实时调整刷新控件位置
                                        rparams.topMargin = (scaleHeight - mOrigineHeadViewHeight) / 2
                                                - refreshViewStayMargin;
                                        refreshView.requestLayout();
                                    }
                                } else {
                                    // At maximum zoom the icon is pinned at its resting margin.
                                    RelativeLayout.LayoutParams rparams = (RelativeLayout.LayoutParams) refreshView.getLayoutParams();// 实时调整刷新控件位置
                                    rparams.topMargin = refreshViewStayMargin;
                                    refreshView.requestLayout();
                                }
                                // Spins the icon from the accumulated angle by a third of this
                                // move's delta.
                                RefreshViewAnimator.rotate(refreshView, nowDelta * 2, (nowDelta * 2 + dy / 3));// 刷新图标转动
                                nowDelta += dy;
                            } else if (mOldY > ev.getY() && mScaleView.getHeight() > mOrigineHeadViewHeight) // 向上滑动
                            {
                                // Shrinks by half the upward travel. mOldY is updated here because
                                // this branch returns before the common update below.
                                params.height = mScaleView.getHeight() - (int) (Math.abs(mOldY - ev.getY()) / 2);
                                mOldY = ev.getY();
                                mScaleView.setLayoutParams(params);
                                mScaleView.requestLayout();
                                mScrollDown = false;
                                mScaleUp = true;
                                int scaleHeight = mScaleView.getHeight();
                                if (((scaleHeight - mOrigineHeadViewHeight) / 2) <= refreshViewStayMargin) {
                                    RelativeLayout.LayoutParams rparams = (RelativeLayout.LayoutParams) refreshView.getLayoutParams();// 实时调整刷新控件位置
                                    rparams.topMargin = (scaleHeight - mOrigineHeadViewHeight) / 2
                                            - refreshViewStayMargin;
                                    refreshView.requestLayout();
                                }
                                RefreshViewAnimator.rotate(refreshView, nowDelta * 2, (nowDelta * 2 - dy / 3));
                                nowDelta += dy;
                                // Consumed so that the list does not scroll while the header is
                                // shrinking.
                                return true;
                            } else if (mScaleView.getHeight() <= mOrigineHeadViewHeight && mScaleUp) {
                                // After shrinking back to original height within a gesture, upward
                                // moves are swallowed until the finger lifts.
                                return true;
                            }
                            mOldY = ev.getY();
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    mIsHeaderPressed = false;
                    mScaleUp = false;
                    // Refresh only when the release height reaches the refresh point, no refresh
                    // is running, the header has a size and a listener exists.
                    if (mScaleView.getHeight() >= mOrigineHeadViewHeight * mMaxZoom * mReFreshPoint && !mOnRefresh// 头部下拉高度达到刷新点时，松手后进行一次刷新
                            && mScaleView.getHeight() != 0 && mOnRefreshListener != null) {
                        mOnRefresh = true;
                        // 执行刷新事件
                        mOnRefreshListener.onRefresh();
                        RelativeLayout.LayoutParams rparams = (RelativeLayout.LayoutParams) refreshView.getLayoutParams();
                        // Snaps the icon to its resting margin if it sits more than 10 px above
                        // it.
                        if (rparams.topMargin < refreshViewStayMargin - 10) {
                            rparams.topMargin = refreshViewStayMargin;
                            refreshView.requestLayout();
                        }
                        RefreshViewAnimator.startRotating(refreshView, nowDelta * 2);
                    } else {
                        // Below the refresh point, or while already refreshing, the icon plays its
                        // reset animation instead.
                        RefreshViewAnimator.playResetAnimation(getContext(), refreshView, animListener);
                    }
                    // Cleared so that the next gesture measures from its own ACTION_DOWN.
                    mOldY = 0;
                    resizeHeader();
                    break;
            }
            // The event still reaches ListView so normal scrolling and clicks work when the header
            // logic does not consume it.
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener li) {
        mOnLoadMoreListener = li;
    }

    public void setOnRefreshListener(OnRefreshListener li) {
        mOnRefreshListener = li;
    }

    public void setOnScaleHeaderListener(OnScaleHeaderListener li) {
        mOnScaleHeaderListener = li;
    }

    /**
     * 刷新完成之后调用该方法重置ListView头部
     */
    public void setRefreshComplete() {
        // Allows the next pull to start a refresh again and hides the icon through the reset
        // animation.
        mOnRefresh = false;
        RefreshViewAnimator.playResetAnimation(getContext(), refreshView, animListener);
    }

    public void setRefreshView(ImageView refreshView) {
        this.refreshView = refreshView;
        LogUtils.logDebug("refresh Height:" + refreshViewHeight);
    }

    /**
     * Shows the refresh icon spinning at its resting margin without a drag, and marks the view as
     * refreshing so that a release does not call onRefresh again.
     */
    public void setRefreshViewRote() {
        mOnRefresh = true;
        RelativeLayout.LayoutParams rparams = (RelativeLayout.LayoutParams) refreshView.getLayoutParams();// 实时调整刷新控件位置
        rparams.topMargin = refreshViewStayMargin;
        refreshView.requestLayout();
        RefreshViewAnimator.startRotating(refreshView, 10.0f);
    }

    /**
     * Takes pixels and replaces the value computed in initWithContext.
     */
    public void setRefreshViewStayMargin(int refreshViewStayMargin) {
        this.refreshViewStayMargin = refreshViewStayMargin;
    }

    /**
     * 设置头部放大视图
     */
    public void setScaleView(View scaleView) {
        disableOverScroll();
        if (scaleView != null) {
            mScaleView = scaleView;
        }
    }

    public void setScrollViewListener(IScrollerListener l) {
        scrollListener = l;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * 下拉放大监听事件
     */
    public interface OnScaleHeaderListener {
        /**
         * percent is the header's progress toward the refresh point and delt is the absolute pixel
         * difference from the original height.
         */
        void onScaleHeader(int percent, int delt);
    }

    /**
     * Both scroll callbacks are empty; the header logic depends only on touch events.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
