/*
 * A pull-to-refresh header whose prompt text follows the host's calls: releaseToRefresh shows the
 * release text, pullToRefresh the pull text, and refreshing the refreshing text while the ball
 * view spins. On reset it hides the prompt and ball. In the old style it then widens the
 * completion image from 20dp to the display width over showCompleteTextDuration ms. In the new
 * style it goes straight to finishCompleteState, which restores the pull prompt and visibility and
 * then notifies the registered IRefreshFinish listener.
 */
package com.oblatia.framework.ui.widgets.pulltoview;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.widgets.pulltorefreshview.LoadingLayout;
import com.oblatia.sdk.core.DensityUtils;

/**
 * 下拉刷新布局（带动画）
 */
public class AnimationLoadingLayout extends LoadingLayout {

    /**
     * These are the start and end widths in pixels of the completion image animation, set in the
     * constructor to 20dp and the display width.
     */
    private int minWidth =0;
    int maxWidth =0;
    ImageView loadingImage; // loading图片
    RelativeLayout loadingLayout; // 刷新完成布局（完成字+loading图片）
    private BallView ballView;
    private String completeText = "刷新完成";
    private String releaseText;
    private String pullText;
    private String refreshingText;
    /**
     * This default of 1000 is only read and written through the getter and setter below.
     */
    int loadingTextDismissDelay = 1000;
    /**
     * This is the width animation length in milliseconds, 320 by default.
     */
    private int showCompleteTextDuration = 320;
    private IRefreshFinish refreshFinishListener; // 动画播放完毕回调接口
    private TextView contentText;
    private TextView loadingText; // 完成字
    /**
     * setNewStyle also hides contentText and loadingText when this is true.
     */
    private boolean newStyle = false; // 是否新样式，新样式没有“刷新完成”字样和放大loading效果

    @SuppressLint("ResourceAsColor")
    public AnimationLoadingLayout(Context context, String releaseText, String pullText, String refreshingText) {
        super(context);
        // inflate with a non-null root attaches the layout to this view and returns this, so the
        // lookups below search this header's own children.
        ViewGroup view = (ViewGroup) ViewFactory.from(context).getLayoutInflater().inflate(R.layout.item_pulltorefresh_animation, this);
        ballView = (BallView) view.findViewById(R.id.ballView);

        contentText = (TextView) view.findViewById(R.id.tvContent);
        contentText.setText(releaseText);
        loadingText = (TextView) view.findViewById(R.id.tvLoading);
        // The default text is shown until setCompleteText replaces it.
        loadingText.setText(completeText);
        loadingImage = (ImageView) view.findViewById(R.id.ivLoading);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.rlLoading);
        // The completion layout starts hidden and is shown only by the old-style path of
        // playCompleteAnimation.
        loadingLayout.setVisibility(View.GONE);
        this.releaseText = releaseText;
        this.pullText = pullText;
        this.refreshingText = refreshingText;
        minWidth = DensityUtils.dpToPx(context,20);
        maxWidth = DensityUtils.getDisplayWidth(context);
    }


    /**
     * 显示动画
     */
    private void playCompleteAnimation() {
        try {
            // Alpha 0 hides the prompt and ball without changing layout; finishCompleteState
            // checks this alpha to know it must restore both.
            contentText.setAlpha(0);
            ballView.setAlpha(0);
            if (newStyle) {
                ballView.reset();
                finishCompleteState();
            } else {
                loadingLayout.setVisibility(View.VISIBLE);
                // Reset to minWidth first so each run starts narrow, even when a previous run left
                // the image at maxWidth.
                ViewGroup.LayoutParams layoutParams = loadingImage.getLayoutParams();
                layoutParams.width = minWidth;
                loadingImage.setLayoutParams(layoutParams);
                ValueAnimator valueAnimator = ValueAnimator.ofInt(minWidth,maxWidth);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (valueAnimator!=null){
                            try {
                                // ofInt makes the animated value an Integer that steps from
                                // minWidth to maxWidth over the duration.
                                int width = (int)valueAnimator.getAnimatedValue();
                                ViewGroup.LayoutParams layoutParams = loadingImage.getLayoutParams();
                                layoutParams.width = width;
                                loadingImage.setLayoutParams(layoutParams);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                valueAnimator.setDuration(showCompleteTextDuration);
                valueAnimator.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If anything above throws, the header is restored at once and the listener still gets
            // onFinish.
            finishCompleteState();
        }
    }


    /**
     * 取消动画
     */
    final void finishCompleteState() {
        loadingLayout.setVisibility(View.GONE);
        contentText.setText(pullText);
        // The ball's alpha is restored together with the prompt's, and only when the prompt was
        // hidden.
        if (contentText.getAlpha() == 0) {
            contentText.setAlpha(1);
            ballView.setAlpha(1);
        }
        if (refreshFinishListener != null) {
            refreshFinishListener.onFinish();
        }

    }

    protected int getLoadingTextDissmissDelay() {
        return loadingTextDismissDelay;
    }

    public float getReleaseDistance() {
        // super calls the base class's minimum height rather than the 30dp override below, so the
        // release distance is twice that base value.
        return super.getScrollMiniHeight() * 2;
    }

    @Override
    public int getScrollMaxHeight() {
        // With the 30dp minimum, the maximum is 120dp in pixels.
        return getScrollMiniHeight() * 4;
    }

    @Override
    public int getScrollMiniHeight() {
        return DensityUtils.dpToPx(getContext(), 30);

    }

    public int getShowCompleteTextDuration() {
        return showCompleteTextDuration;
    }

    public boolean isOpenAll() {
        return ballView.isOpenAll();
    }

    /**
     * 刷新时设定一些信息
     */
    @Override
    public void pullToRefresh() {
        contentText.setText(pullText);
    }

    /**
     * 刷新中
     */
    @Override
    public void refreshing() {
        ballView.setRotating();
        contentText.setText(refreshingText);
    }


    /**
     * 动画播放结束后的回调
     */
    public void registerRefreshFinishListener(
            IRefreshFinish listener) {
        refreshFinishListener = listener;
    }

    /**
     * 设定释放刷新状态的信息
     */
    @Override
    public void releaseToRefresh() {
        contentText.setText(releaseText);
    }

    /**
     * 重置状态
     */
    @Override
    public void reset() {
        try {
            ballView.reset();
            // The ball is reset before the completion animation, so it is cleared while hidden at
            // alpha 0.
            playCompleteAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重置状态,不播放完成动画
     */
    public void resetWithoutHandleCompleteAnimation() {
        try {
            ballView.reset();
            // This path skips the width animation, restoring the prompt and notifying the listener
            // immediately.
            finishCompleteState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCircleDistance(float distance, boolean animate) {
        ballView.setCircleDistance(distance, animate);
    }

    public void setCompleteText(String completeText) {
        this.completeText = completeText;
        // The null check lets the text be stored even if the view has not been found yet.
        if (loadingText != null) {
            loadingText.setText(this.completeText);
        }
    }

    protected void setLoadingTextDissmissDelay(int delay) {
        loadingTextDismissDelay = delay;
    }

    public void setNewStyle(boolean newStyle) {
        this.newStyle = newStyle;
        // The change takes effect on the next reset, because playCompleteAnimation reads newStyle
        // only when it runs.
        contentText.setVisibility(newStyle ? View.GONE : View.VISIBLE);
        loadingText.setVisibility(this.newStyle ? View.GONE : View.VISIBLE);
    }

    public void setRotationStart(float rotationStart) {
        ballView.setRotationStart(rotationStart);
    }

    public void setShowCompleteTextDuration(int duration) {
        this.showCompleteTextDuration = duration;
    }

    /**
     * 本布局不显示时间
     */
    @Override
    public void setTimeText() {
    }

    public interface IRefreshFinish {
        void onFinish();
    }
}
