package com.oblatia.framework.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills to a percentage; setProgress animates from 0 up to the value in steps of 5.
 */
public class CircleProgressbar extends View {

    int progress;
    int finalProgress;
    final CircleProgressbarHandler handler = new CircleProgressbarHandler(this);

    private final int ringColor = 0xFFEEEEEE;
    private final int progressColor = 0xFFFF5073;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleProgressbar(Context context) {
        super(context);
    }

    public CircleProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param value 0..100
     */
    public void setProgress(int value) {
        finalProgress = Math.max(0, Math.min(100, value));
        progress = 0;
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setColor(ringColor);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(progressColor);
        canvas.drawArc(oval, -90, 360f * progress / 100f, false, paint);
    }
}
