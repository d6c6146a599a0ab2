/*
 * Draws a grid of dashed lines over the whole view: two horizontal and two vertical lines, one
 * third and two thirds of the way across each side. The constructors build the stroke paint once,
 * and setLineColor changes its color and asks for a redraw. onMeasure stores the measured size in
 * gridWidth and gridHeight, which buildGridPath reads on each onDraw, so the lines follow the
 * latest measurement.
 */
package com.velnenex.calendar.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class PregnantGridView extends View {
    private Paint paint;
    private int gridWidth;
    private int gridHeight;

    public PregnantGridView(Context context) {
        this(context, null);
    }

    public PregnantGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PregnantGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    @TargetApi(21)
    public PregnantGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        // The width is 1dp, scaled by screen density: at density 2 it is 2px.
        paint.setStrokeWidth(dpToPx(1));

        paint.setColor(Color.WHITE);
        // Dashes of 4dp separated by 2dp gaps, starting at phase 0.
        DashPathEffect pathEffect = new DashPathEffect(
                new float[]{dpToPx(4), dpToPx(2)}, 0);
        paint.setPathEffect(pathEffect);
    }

    public void setLineColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = measureSize(widthMeasureSpec, true);
        int h = measureSize(heightMeasureSpec, false);
        // The full measured size is kept, with padding not subtracted, so the lines span the
        // padding area too.
        gridWidth = w;
        gridHeight = h;
        setMeasuredDimension(gridWidth, gridHeight);
    }

    /**
     * The comment below covers the rule. For example, an unspecified spec of size 0 with 8px
     * padding on each side gives 16.
     */
    private int measureSize(int measureSpec, boolean isW) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int padding = isW ? getPaddingLeft() + getPaddingRight() : getPaddingTop()
                + getPaddingBottom();
        // An exact or at-most spec is honoured as given; only an unspecified spec adds padding.
        if (specMode == MeasureSpec.UNSPECIFIED) {
            return specSize + padding;
        }
        return specSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path path = buildGridPath();
        canvas.drawPath(path, paint);
    }

    private Path buildGridPath() {
        Path path = new Path();
        // Float division keeps the thirds exact: a height of 300 puts the horizontal lines at
        // y=100 and y=200.
        path.moveTo(0, gridHeight / 3f);
        path.lineTo(gridWidth, gridHeight / 3f);

        path.moveTo(0, gridHeight / 3f * 2);
        path.lineTo(gridWidth, gridHeight / 3f * 2);

        path.moveTo(gridWidth / 3f, 0);
        path.lineTo(gridWidth / 3f, gridHeight);

        path.moveTo(gridWidth / 3f * 2, 0);
        path.lineTo(gridWidth / 3f * 2, gridHeight);

        path.moveTo(0, 0);
        path.close();
        return path;
    }


    private float dpToPx(float valueInDp) {
        // DIP units are multiplied by the display density from the context's resources.
        float dpAsPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, getContext().getResources().getDisplayMetrics());
        return dpAsPixels;
    }
}
