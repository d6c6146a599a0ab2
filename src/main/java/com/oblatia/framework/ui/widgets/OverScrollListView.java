/*
 * Extends ListView so that a vertical finger drag can move the whole view with scrollBy instead of
 * scrolling its items. This happens when the list sits at its top or bottom edge, or when all
 * items fit. On release, the view either springs back, or, when the pull passed 200 px and the
 * refresh switch is on, it is thrown off screen and an OnRefreshListener callback follows.
 * onTouchEvent tracks the drag and sets the shared flags isTopReached, isBottomReached,
 * isFirstDragging and isDragging. snapToDestination starts a Scroller animation that computeScroll
 * plays frame by frame, then posts ScrollEndTask or ScrollResetTask to clear those flags.
 * showAnimation uses the same Scroller to slide the view in from a full screen away.
 */
package com.oblatia.framework.ui.widgets;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * 支持顶部下拉、底部上拉回弹的列表
 * 跟手滚动
 */
public class OverScrollListView extends ListView {

    /**
     * Side from which showAnimation slides the list in.
     */
    public enum ANIMATION_DIRECTION {FROM_TOP, FROM_BOTTOM}

    private static final String TAG = "OverScrollListView";

    /**
     * Distance in pixels past which a pull sets isTopReached or isBottomReached.
     */
    private static final int OVERSCROLL_THRESHOLD = 200;//拖动阀值
    private static final int SCROLL_DURATION = 700;//进入动画时长
    /**
     * Equals the literal 200 ms used for the fade and the ScrollEndTask delay in
     * snapToDestination, so the listener fires as the throw-off scroll ends.
     */
    private static final int FADE_DURATION = 200;//触发刷新时的滚动时长

    /**
     * Kept so showAnimation and snapToDestination can read the display metrics.
     */
    private Context context;
    private Scroller scroller;

    /**
     * These four flags are package-visible so that ScrollEndTask and ScrollResetTask can clear
     * them after a release.
     */
    boolean isTopReached;//顶部下拉到一定值将置true
    boolean isBottomReached;//底部上拉到一定值将置true
    boolean isFirstDragging;//是否第一次拖动布局
    boolean isDragging;//是否正在拖动布局

    OnRefreshListener onRefreshListener;

    /**
     * Re-based on every handled move event, so detaY is the step since the previous event, not
     * since the press.
     */
    private float lastTouchY = 0;//保存上次触摸Y位置
    /**
     * Set only on ACTION_DOWN, so detaX is the total horizontal travel of the whole gesture.
     */
    private float lastTouchX = 0;//保存按下时X位置
    private boolean refreshSwitchEnable = false;//此开关控制滚动下拉/顶部时是否可刷新，默认为false

    /**
     * Set through setCurrentPsotion and read only by isCallScroll.
     */
    private int currentPosition = 0;//当前位置
    private int totalCount = 0;//总item数

    /**
     * 参数:
     * context:运行此控件的上下文
     * attrs:XML文件中的属性集
     */
    public OverScrollListView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initScroller(context);
    }

    public OverScrollListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    public OverScrollListView(final Context context) {
        super(context);
        initScroller(context);
    }

    /**
     * Every constructor calls this, so scroller and context are set before any touch or animation
     * code runs.
     */
    private void initScroller(Context context) {
        this.context = context;
        scroller = new Scroller(this.context);
    }

    @Override
    public void computeScroll() {
        // While a Scroller animation runs, each frame jumps the view to the interpolated offset
        // and requests another frame; once computeScrollOffset returns false, nothing moves.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * True when the list is marked as at position 0 with the top flag set, or at totalCount - 1
     * with the bottom flag set; snapToDestination then springs back instead of refreshing. With
     * the defaults 0 and 0, currentPosition is 0, so a set top flag alone makes this true.
     */
    public boolean isCallScroll() {
        return (currentPosition == 0 && isTopReached) || (currentPosition == totalCount - 1 && isBottomReached);//正在请求刷新或加载\无需滚动列表
    }


    /**
     * 触屏事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An exception during handling is printed, and the event then falls through to the
        // ListView's own handling at the end.
        try {
            float rawY = event.getRawY();
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchY = rawY;
                    lastTouchX = event.getRawX();
                    scroller.forceFinished(true);//拖动事件在动画时强制停止
                    invalidate();//强制重绘时刷新
                    Log.d(TAG, "ACTION_DOWN getScrollY:" + getScrollY() + "--mIsFirstDraging:" + isFirstDragging + "-->mIsDraging:" + isDragging);
                    break;
                case MotionEvent.ACTION_MOVE:
                    int firstPos = getFirstVisiblePosition();//第一项可视item
                    int lastPos = getLastVisiblePosition();//最后一项可视item
                    int itemCount = getCount();//总数量item

                    int detaX = (int) (event.getRawX() - lastTouchX);//向右拖动为正
                    // Example: the finger moving down 30 px gives detaY -30, and scrollBy(0, -30)
                    // lowers scrollY, which shifts the content down to open a gap above it.
                    int detaY = (int) (lastTouchY - rawY);//向上拖动为正
                    Log.d(TAG, "ACTION_MOVE detaX:" + detaX + "--mLastionMotionX:" + lastTouchX + "-->x:" + event.getRawX());
                    // Example: a press at x 100 that is now at x 700 gives detaX 600, which is
                    // above 500, so the gesture counts as horizontal and no pull happens.
                    if (Math.abs(detaX) > 500) {
                        isDragging = false;
                        // Re-basing here keeps the next detaY a single step, since the re-base at
                        // the end of the move case is not reached from this branch.
                        lastTouchY = rawY;
                        Log.d(TAG, "ACTION_MOVE detaX:" + detaX + "--mLastionMotionX:" + lastTouchX + "-->x:" + event.getRawX());
                     } else {

                        // The first item is in view and the last is not, so only a top pull is
                        // possible here.
                        if (firstPos == 0 && lastPos != itemCount - 1) {//顶部下拉

                            int top = getChildCount() > 0 ? (getChildAt(0)).getTop() : 0;
                            // An ongoing pull continues while scrollY is negative; a new one
                            // starts only from rest, on a downward move, with the first child
                            // flush with the top edge.
                            if (getScrollY() < 0 || (getScrollY() == 0 && (detaY < 0) && top == 0)) {//顶部下拉
                                Log.d(TAG, "顶部下拉 getScrollY:" + getScrollY() + "-》detaY：" + detaY + "-->top:" + (getChildAt(0)).getTop());

                                // The first move with a nonzero step only arms isFirstDragging,
                                // and because isDragging stays false that event still reaches the
                                // ListView; from the next step on, isDragging is true and the list
                                // stops getting moves.
                                if (!isFirstDragging && Math.abs(detaY) > 0) {//记录第一次拖动需要忽略ACTION_MOVE值
                                    isFirstDragging = true;
                                } else if (isFirstDragging && Math.abs(detaY) > 0) {
                                    isDragging = true;
                                }

                                scrollBy(0, detaY);
                                invalidate();
                                // Example: scrollY -210 is past -200, so the top flag is set and
                                // the bottom one cleared; once set, it stays until a posted task
                                // clears it, even if the finger moves back.
                                if (getScrollY() < 0 && Math.abs(getScrollY()) > OVERSCROLL_THRESHOLD) {
                                    isTopReached = true;
                                    isBottomReached = false;
                                }
                            }
                        } else if (firstPos != 0 && lastPos == itemCount - 1) {//底部上拉

                            // The index is the last visible position relative to the first, which
                            // is the last child view.
                            int bottom = getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()).getBottom();
                            // Mirror of the top case: it continues while scrollY is positive and
                            // starts from rest on an upward move with the last child's bottom at
                            // the view's bottom edge.
                            if (getScrollY() > 0 || (getScrollY() == 0 && (detaY > 0) && bottom == getHeight())) {
                                if (!isFirstDragging && Math.abs(detaY) > 0) {
                                    isFirstDragging = true;
                                } else if (isFirstDragging && Math.abs(detaY) > 0) {
                                    isDragging = true;
                                }

                                Log.d(TAG, "底部上拉 getScrollY:" + getScrollY() + "-》detaY：" + detaY + "--getBottom():" + getBottom());
                                scrollBy(0, detaY);
                                invalidate();
                                if (getScrollY() > 0 && Math.abs(getScrollY()) > OVERSCROLL_THRESHOLD) {//底部上拉
                                    isBottomReached = true;
                                    isTopReached = false;
                                }
                            }
                        }

                        //所有item均可见
                        if (firstPos == 0 && lastPos == itemCount - 1) {
                            // All items fit on screen, so both pull directions are possible. A
                            // direction is refused while that edge is not fully shown. An empty
                            // list has no child, so both edges count as shown.
                            boolean isBottomAllVisible = (getChildCount() == 0 || getChildAt(lastPos).getBottom() <= getHeight()) ? true : false;//底部完全可见
                            boolean isTopAllVisible = (getChildCount() == 0 || getChildAt(firstPos).getTop() >= 0) ? true : false;//顶部完全可见
                            Log.d(TAG, "中间值 getBottom():" + getBottom() + "--isBottomAllVisible:" + isBottomAllVisible + "--isTopAllVisible:" + isTopAllVisible);
                            // A zero step moves nothing but still re-bases lastTouchY.
                            if (detaY == 0) {
                                lastTouchY = rawY;
                            } else {
                                // A downward pull is refused while the first item is cut off at
                                // the top, and an upward pull while the last is cut off at the
                                // bottom, so the list scrolls its items normally instead.
                                if (detaY < 0 && !isTopAllVisible) {
                                    isDragging = false;
                                    lastTouchY = rawY;
                                } else if (detaY > 0 && !isBottomAllVisible) {
                                    isDragging = false;
                                    lastTouchY = rawY;
                                } else {
                                    if (!isFirstDragging && Math.abs(detaY) > 0) {
                                        isFirstDragging = true;
                                    } else if (isFirstDragging && Math.abs(detaY) > 0) {
                                        isDragging = true;
                                    }

                                    Log.d(TAG, "随手势滚动 getScrollY:" + getScrollY() + "-》detaY：" + detaY);
                                    scrollBy(0, detaY);
                                    invalidate();
                                    // Both thresholds are checked because here scrollY can have
                                    // either sign.
                                    if (getScrollY() < 0 && Math.abs(getScrollY()) > OVERSCROLL_THRESHOLD) {
                                        isTopReached = true;
                                        isBottomReached = false;
                                    }
                                    if (getScrollY() > 0 && Math.abs(getScrollY()) > OVERSCROLL_THRESHOLD) {
                                        isBottomReached = true;
                                        isTopReached = false;
                                    }
                                    lastTouchY = rawY;
                                }
                            }
                        } else {
                            // Outside the all-visible case, lastTouchY is re-based only after the
                            // top or bottom branch has used detaY.
                            lastTouchY = rawY;
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    Log.d(TAG, "ACTION_CANCEL ");
                    // Ending a drag settles the view and consumes the event, so the list does not
                    // also react to it.
                    if (isDragging) {
                        snapToDestination();
                        return true;
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    Log.d(TAG, "ACTION_UP firstPos:" + getFirstVisiblePosition() + "-->lastPos:" + getLastVisiblePosition() + "---itemCount:" + getCount() + "--getScrollY:" + getScrollY());

                    if (isDragging) {
                        snapToDestination();
                        return true;
                    }
                    break;
                default:
                    break;
            }

            // Every event during a drag is consumed, so ListView never scrolls its items under the
            // finger.
            if (isDragging) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置列表位置
     */
    public void setCurrentPsotion(int currentPosition, int totalCount) {
        // Nothing else in this view updates these two values.
        this.currentPosition = currentPosition;
        this.totalCount = totalCount;
    }

    /**
     * 设置刷新监听
     */
    public void setOnRefreshListener(final OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * 设置滚动滑动时刷新开关
     */
    public void setRefreshSwitchEnable(final boolean refreshSwitchEnable) {
        // Gates both the refresh path in snapToDestination and the fade in showAnimation.
        this.refreshSwitchEnable = refreshSwitchEnable;
    }

    /**
     * 显示进入动画
     */
    public void showAnimation(ANIMATION_DIRECTION animationDirection) {

        // Jumps to the first item only when child views exist.
        if (getChildCount() > 0) {
            setSelection(0);
        }

        // The slide distance is the full display height, not the view's own height.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels;//全屏高度

        if (animationDirection == ANIMATION_DIRECTION.FROM_BOTTOM) {
            // Starts at scrollY -screenHeight, with the content a screen below its place, and
            // moves by +screenHeight to end at 0 after 700 ms; for example, with a height of 1920
            // it goes from -1920 to 0.
            scroller.startScroll(getScrollX(), -screenHeight, 0, screenHeight, SCROLL_DURATION);
            invalidate();

            if (refreshSwitchEnable) {
                // A short fade from 80% to full opacity plays alongside the slide.
                AlphaAnimation anim = new AlphaAnimation(0.8f, 1f);
                anim.setDuration(200);
                startAnimation(anim);
            }
        } else if (animationDirection == ANIMATION_DIRECTION.FROM_TOP) {
            // Opposite start: scrollY +screenHeight puts the content a screen above, then it moves
            // by -screenHeight back to 0.
            scroller.startScroll(getScrollX(), screenHeight, 0, -screenHeight, SCROLL_DURATION);
            invalidate();

            if (refreshSwitchEnable) {
                AlphaAnimation anim = new AlphaAnimation(0.8f, 1f);
                anim.setDuration(200);
                startAnimation(anim);
            }
        }
    }

    /**
     * 滚动或刷新
     */
    private void snapToDestination() {
        // Runs when a drag ends. The drag flags are cleared first. Then the view is either thrown
        // further off screen with ScrollEndTask posted to call the listener, or animated back to
        // scrollY 0 with ScrollResetTask posted.
        int nowScrollY = getScrollY();
        int duration;
        int smoothDistance = 0;//滚动距离

        isDragging = false;
        isFirstDragging = false;

        Log.d(TAG, "-->snapToDestination nowScrollY:" + nowScrollY);

        // This branch needs more than 200, the same as setting a flag, so at exactly 200 the view
        // springs back instead.
        if (refreshSwitchEnable && !isCallScroll() && Math.abs(getScrollY()) > OVERSCROLL_THRESHOLD) {//开关打开\已滚动一定距离\不处于刷新中
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int screenHeight = dm.heightPixels;//全屏高度

            duration = FADE_DURATION;

            if (nowScrollY < 0) {//下拉
                // Example: scrollY -250 with a screen height of 1920 gives -2170, so the view
                // scrolls from -250 to -2420 in 200 ms and this method does not bring it back to
                // 0.
                smoothDistance = nowScrollY - screenHeight;//负
            } else if (nowScrollY > 0) {//上拉
                smoothDistance = nowScrollY + screenHeight;//正
            } else {//滚动事件不执行
                smoothDistance = 0;
            }

            scroller.startScroll(getScrollX(), getScrollY(), 0, smoothDistance, duration);
            invalidate();

            // Fades to half opacity over the same 200 ms as the throw-off scroll.
            AlphaAnimation anim = new AlphaAnimation(1f, 0.5f);
            anim.setDuration(200);
            startAnimation(anim);

            // The delay matches the scroll duration, so the task checks the flags and calls the
            // listener once the scroll has finished; the no-argument Handler posts to the calling
            // thread's looper.
            new Handler().postDelayed(new ScrollEndTask(this), 200);
        } else if (getScrollY() != 0) {//还原滚动操作
            // The duration and the task delay both equal the distance in ms; for example, scrollY
            // -150 gives a 150 ms scroll back to 0, with ScrollResetTask run after 150 ms.
            smoothDistance = -getScrollY();
            scroller.startScroll(getScrollX(), getScrollY(), 0, smoothDistance, Math.abs(smoothDistance));
            invalidate();
            new Handler().postDelayed(new ScrollResetTask(this), Math.abs(smoothDistance));
        }
    }


    /**
     * ScrollEndTask calls onRefresh after a top pull and onLoadMore after a bottom pull, and only
     * when the refresh path of snapToDestination ran.
     */
    public interface OnRefreshListener {
        /**
         * 执行刷新
         */
        public void onRefresh();

        /**
         * 执行加载更多
         */
        public void onLoadMore();
    }
}
