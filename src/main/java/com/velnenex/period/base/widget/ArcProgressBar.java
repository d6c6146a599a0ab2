package com.velnenex.period.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A progress ring open at the bottom (a 270 degree arc): the grey track and, over it, the part
 * done, from 0 to 100.
 */
public class ArcProgressBar extends View {

    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public ArcProgressBar(Context context) {
        this(context, null);
    }

    public ArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 8 * context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(0xFFEEEEEE);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFFFF5073);
    }

    public void setMax(int max) {
        this.max = max > 0 ? max : 100;
        this.progress = Math.min(progress, this.max);
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = trackPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + inset;
        float top = (getHeight() - size) / 2 + inset;
        oval.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        if (progress > 0) {
            canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE * progress / max, false, progressPaint);
        }
    }
}
