/*
 * Pull-to-refresh header with a text label, a ball view, a loading container and a completion
 * banner whose image widens across the screen. The base layout calls pullToRefresh,
 * releaseToRefresh and refreshing as the gesture moves on, and each swaps the label text. When a
 * refresh ends, onRefreshComplete makes the label, ball and container transparent, grows the
 * banner image from 20dp to the screen width, then after a delay resets everything to idle and
 * notifies the finish listener. completeRefresh, and completion while setLoading(true) is in
 * effect, reset at once without the banner.
 */
package com.velnenex.ui.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.framework.ui.widgets.pulltorefreshview.LoadingLayout;
import com.oblatia.framework.ui.widgets.pulltoview.BallView;
import com.oblatia.sdk.core.DisplayUtil;
import com.velnenex.account.R;

/**
 * 下拉刷新-加载动画
 * <p>
 */
public class XiyouLoadingLayout extends LoadingLayout {
    /**
     * 一个球最短宽度
     */
    private int startWidth = 0;

    /**
     * 一个球最长宽度
     */
    private int endWidth = 0;

    /**
     * 完成语句
     */
    private String loadingText = "刷新完成";

    /**
     * 隐藏下拉刷新的内容
     * Hide the pull-down content
     */
    private int hideDelay = 1000;

    /**
     * 动画持续时间
     * Animation duration
     */
    private int animDuration = 500;

    /**
     * When true, the completion step skips the widening banner and resets right away.
     */
    private boolean isLoading = false;

    private RelativeLayout loadingLayout;
    private ImageView loadingImage;
    private BallView ballView;
    private TextView loadingTextView;
    private TextView contentText;
    private LinearLayout loadingContainer;
    private String pullText;
    private String idleText;
    private String refreshingText;


    /**
     * Labels are stored for the later gesture states; the banner starts hidden and the pull label
     * is shown first.
     */
    @SuppressLint("ResourceAsColor")
    public XiyouLoadingLayout(Context context, String pullLabel, String idleLabel, String refreshingLabel) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup contentLayout = (ViewGroup) inflater.inflate(R.layout.item_pulltorefresh_animation_xiyou, this);
        loadingContainer = (LinearLayout) contentLayout.findViewById(R.id.logding_pb_ll);
        ballView = (BallView) contentLayout.findViewById(R.id.ballView);
        setLoadingContainerVisible(false);
        contentText = (TextView) contentLayout.findViewById(R.id.tvContent);
        contentText.setText(pullLabel);
        loadingTextView = (TextView) contentLayout.findViewById(R.id.tvLoading);
        loadingTextView.setText(loadingText);
        loadingImage = (ImageView) contentLayout.findViewById(R.id.ivLoading);
        loadingLayout = (RelativeLayout) contentLayout.findViewById(R.id.rlLoading);
        loadingLayout.setVisibility(View.GONE);
        pullText = pullLabel;
        idleText = idleLabel;
        refreshingText = refreshingLabel;
        // Banner width range in pixels, e.g. at density 3 on a 1080px-wide screen the image grows
        // from 60px to 1080px.
        startWidth = DisplayUtil.dp2px(context, 20);
        endWidth = DisplayUtil.getScreenWidth(context);
    }

    /**
     * Exceptions from the ball or the animation are only printed, so a failure here never reaches
     * the caller.
     */
    @Override
    public void onRefreshComplete() {
        try {
            ballView.stopLoading();
            playCompleteAnimation();
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }

    }

    /**
     * Stops the ball and returns to idle immediately, without the completion banner.
     */
    public void completeRefresh() {
        try {
            ballView.stopLoading();
            resetToIdle();
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    public void setBallProgressAnimated(float progress, boolean animated) {
        ballView.setProgress(progress, animated);
    }

    public boolean isBallAnimating() {
        return ballView.isAnimating();
    }

    /**
     * 隐藏时间
     * Hide the pull-down content
     */
    protected int getHideDelay() {
        return hideDelay;
    }

    /**
     * 设置隐藏时间
     */
    protected void setHideDelay(int delay) {
        hideDelay = delay;
    }

    /**
     * 动画执行时长
     */
    public int getAnimDuration() {
        return animDuration;
    }

    public void setAnimDuration(int animDuration) {
        this.animDuration = animDuration;
    }

    /**
     * 进度条Label
     */
    public void setBallProgress(float progress) {
        ballView.setProgress(progress);
    }

    /**
     * Starts the ball's loading animation and shows the container, though
     * setLoadingContainerVisible keeps the ball view itself gone.
     */
    @Override
    public void refreshing() {
        ballView.startLoading();
        contentText.setText(refreshingText);
        setLoadingContainerVisible(true);
    }

    /**
     * 完成提示1
     */
    public void setLoadingText(String text) {
        loadingText = text;
        if (loadingTextView != null) {
            loadingTextView.setText(loadingText);
        }
    }

    /**
     * 重置状态
     */
    private void resetToIdle() {
        // Hides the banner and shows the idle text, the state the header returns to after each
        // refresh.
        loadingLayout.setVisibility(View.GONE);
        contentText.setText(idleText);
        setLoadingContainerVisible(false);
        // Alpha is zero only after playCompleteAnimation hid the views, so this restores them only
        // on that path.
        if (contentText.getAlpha() == 0f) {
            contentText.setAlpha(1f);
            ballView.setAlpha(1f);
            loadingContainer.setAlpha(1f);
        }
        // Runs on every reset, whether reached after the banner, without it, or from an exception.
        if (finishListener != null) {
            finishListener.onComplete();
        }
    }

    /**
     * 设置刷新高度
     */
    @Override
    public int getRefreshHeight() {
        return getHeight();
    }

    /**
     * Lets the header be pulled to eight times its own height, e.g. a 60px header allows 480px.
     */
    @Override
    public int getMaxPullHeight() {
        return getHeight() * 8;
    }

    /**
     * 正常状态
     */
    @Override
    public void reset() {
    }

    /**
     * 下拉刷新
     * Pull to Refresh
     */
    @Override
    public void pullToRefresh() {
        contentText.setText(pullText);
        setLoadingContainerVisible(false);
    }

    /**
     * 松开刷新
     * Release to Refresh
     */
    @Override
    public void releaseToRefresh() {
        contentText.setText(idleText);
        setLoadingContainerVisible(false);
    }

    private void playCompleteAnimation() {
        try {
            // Hides the label, ball and container while the banner plays; resetToIdle sets them
            // back to opaque.
            contentText.setAlpha(0f);
            ballView.setAlpha(0f);
            loadingContainer.setAlpha(0f);
            if (isLoading) {
                ballView.stopLoading();
                resetToIdle();
            } else {
                // Starts the banner image at its narrowest width before the animator widens it.
                loadingLayout.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams lp = loadingImage.getLayoutParams();
                lp.width = startWidth;
                loadingImage.setLayoutParams(lp);
                final ValueAnimator valueAnimator = ValueAnimator.ofInt(startWidth, endWidth);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(final ValueAnimator animation) {
                        int animatedValue = (Integer) animation.getAnimatedValue();
                        ViewGroup.LayoutParams lp = loadingImage.getLayoutParams();
                        lp.width = animatedValue;
                        loadingImage.setLayoutParams(lp);
                        // The last frame of an int animator gives exactly the end value, so this
                        // fires once the width reaches the screen width; removing the listener
                        // keeps the reset from being scheduled again.
                        if (animatedValue == endWidth) {
                            valueAnimator.removeUpdateListener(this);

                            // The reset runs on the thread that created this handler, hideDelay
                            // plus 100 ms after the banner is full; with the defaults the header
                            // resets about 1.6 s after completion (500 ms growth plus 1100 ms
                            // delay).
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    resetToIdle();
                                }
                            }, hideDelay + 100);
                        }
                    }
                });
                valueAnimator.setDuration(animDuration);
                valueAnimator.start();
            }
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            // Falls back to the idle state so the views hidden above become opaque again.
            resetToIdle();
        }
    }


    /**
     * Hides both the label and the completion text while loading, and makes the next completion
     * skip the banner.
     */
    public void setLoading(boolean loading) {
        this.isLoading = loading;
        contentText.setVisibility(loading ? View.GONE : View.VISIBLE);
        loadingTextView.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    private OnFinishListener finishListener;

    public void setFinishListener(OnFinishListener listener) {
        finishListener = listener;
    }

    public interface OnFinishListener {
        void onComplete();
    }


    /**
     * 显示加载中和球的布局
     */
    private void setLoadingContainerVisible(boolean refresh) {
        // The container is made invisible rather than gone, so it keeps its space; the ball view
        // is set to gone on every call whatever the flag.
        if (loadingContainer != null)
            loadingContainer.setVisibility(refresh ? View.VISIBLE : View.INVISIBLE);
        if (ballView != null)
            ballView.setVisibility(View.GONE);
    }
}
