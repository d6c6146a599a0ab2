package com.oblatia.framework.ui.widgets.pulltoview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ball of the pull-to-refresh header: it grows with the pull progress (0 to 1) and pulses
 * while loading.
 */
public class BallView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;
    private ValueAnimator progressAnimator;
    private ValueAnimator loadingAnimator;

    public BallView(Context context) {
        super(context);
        init();
    }

    public BallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setColor(Color.parseColor("#FF5073"));
        paint.setStyle(Paint.Style.FILL);
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public void setProgress(float progress, boolean animated) {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        if (!animated) {
            setProgress(progress);
            return;
        }
        progressAnimator = ValueAnimator.ofFloat(this.progress, progress);
        progressAnimator.setDuration(200);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProgress((Float) animation.getAnimatedValue());
            }
        });
        progressAnimator.start();
    }

    public boolean isAnimating() {
        return (progressAnimator != null && progressAnimator.isRunning())
                || (loadingAnimator != null && loadingAnimator.isRunning());
    }

    public void startLoading() {
        stopLoading();
        loadingAnimator = ValueAnimator.ofFloat(1f, 0.6f, 1f);
        loadingAnimator.setDuration(600);
        loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        loadingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProgress((Float) animation.getAnimatedValue());
            }
        });
        loadingAnimator.start();
    }

    public void stopLoading() {
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
            loadingAnimator = null;
        }
    }

    /**
     * How far the header is pulled, as a share of its height: the ball is whole at 1.
     */
    public void setCircleDistance(float distance, boolean animate) {
        setProgress(distance, animate);
    }

    /**
     * Pulling on past the full ball turns it (the share beyond the header height, one turn a
     * header height).
     */
    public void setRotationStart(float rotationStart) {
        setRotation(Math.max(0f, rotationStart) * 360f);
    }

    public boolean isOpenAll() {
        return progress >= 1f;
    }

    /**
     * The refreshing state: the ball pulses until reset or stopLoading.
     */
    public void setRotating() {
        startLoading();
    }

    public void reset() {
        stopLoading();
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        setRotation(0f);
        setProgress(0f);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoading();
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        float radius = maxRadius * progress;
        if (radius > 0) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        }
    }
}
