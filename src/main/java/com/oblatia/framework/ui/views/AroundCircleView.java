package com.oblatia.framework.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * An image with a ring drawn round it that fills up as a countdown (the "play next" button of
 * the video's end screen). The listener hears when the ring is full.
 */
public class AroundCircleView extends ImageView {

    public interface AnimListener {
        void onAnimEnd();
    }

    private static final long DURATION = 5000;

    public boolean isAnimExecuting;
    private float sweep;
    private ValueAnimator animator;
    private AnimListener animListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public AroundCircleView(Context context) {
        this(context, null);
    }

    public AroundCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setAnimListener(AnimListener animListener) {
        this.animListener = animListener;
    }

    public void startAnim() {
        cancelAnim(false);
        isAnimExecuting = true;
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sweep = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimExecuting = false;
                if (!canceled && animListener != null) {
                    animListener.onAnimEnd();
                }
            }
        });
        animator.start();
    }

    /**
     * @param speedFinish true: the ring fills at once and the listener is told; false: the ring
     *                    is cleared.
     */
    public void cancelAnim(boolean speedFinish) {
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            if (speedFinish) {
                if (running.isStarted()) {
                    running.end();
                }
            } else {
                running.cancel();
            }
        }
        isAnimExecuting = false;
        sweep = speedFinish ? 360f : 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnim(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sweep <= 0) {
            return;
        }
        float inset = paint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, -90, sweep, false, paint);
    }
}
