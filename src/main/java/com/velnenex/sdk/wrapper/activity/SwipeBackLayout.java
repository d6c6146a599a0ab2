package com.velnenex.sdk.wrapper.activity;

import android.app.Activity;
import android.view.MotionEvent;

/**
 * The swipe-back state of an activity: whether the gesture is on and how wide the edge is where a
 * swipe may start (0 = anywhere on the screen). A swipe to the right that starts inside the edge
 * and covers a third of the width finishes the activity.
 */
public class SwipeBackLayout {

    /** The edge of forceSwipeEdge, in dp. */
    static final int DEFAULT_EDGE_DP = 20;

    private final Activity mActivity;
    private boolean mEnableGesture;
    private int mEdgeSize;
    private int mNoSwipeFromY = -1;
    private int mNoSwipeToY = -1;
    private boolean mTracking;
    private float mDownX;
    private float mDownY;

    SwipeBackLayout(Activity activity) {
        mActivity = activity;
        mEdgeSize = defaultEdgeSize();
    }

    public boolean isEnableGesture() {
        return mEnableGesture;
    }

    public void setEnableGesture(boolean enable) {
        mEnableGesture = enable;
    }

    public int getEdgeSize() {
        return mEdgeSize;
    }

    public void setEdgeSize(int size) {
        mEdgeSize = size;
    }

    /** A swipe that starts between fromY and toY (pixels from the top) does not go back. */
    public void setNoSwipeRange(int fromY, int toY) {
        mNoSwipeFromY = fromY;
        mNoSwipeToY = toY;
    }

    int defaultEdgeSize() {
        return (int) (DEFAULT_EDGE_DP * mActivity.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Follows a touch; true when it completed a swipe back (and the activity was finished). */
    boolean onTouch(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mTracking = (mEdgeSize <= 0 || mDownX <= mEdgeSize)
                        && !(mDownY >= mNoSwipeFromY && mDownY <= mNoSwipeToY);
                break;
            case MotionEvent.ACTION_UP:
                if (mTracking) {
                    mTracking = false;
                    float dx = ev.getX() - mDownX;
                    float dy = Math.abs(ev.getY() - mDownY);
                    int width = mActivity.getResources().getDisplayMetrics().widthPixels;
                    if (dx > width / 3f && dx > dy) {
                        mActivity.finish();
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mTracking = false;
                break;
            default:
                break;
        }
        return false;
    }
}
