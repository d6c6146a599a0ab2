/*
 * Shows an image and, when the stroke flag is on, draws a rounded-rectangle outline in strokeColor
 * over it after the image is painted. The setters store the flag or the color and then request a
 * redraw.
 */
package com.velnenex.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.velnenex.calendar.R;

/**
 * 可画圆角描边的 ImageView
 */

public class RoundImageView extends ImageView {
    private Paint paint;
    private Path path;
    private RectF rect;
    /**
     * Used as both the x and y corner radius, in pixels.
     */
    private int radius = 100;//圆角大小

    private int strokeWidth = 3;
    private int strokeColor = Color.parseColor("#FFFFFF");
    private boolean ifStroke = false;//是否画描边  默认不画

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The dimension resource replaces the default of 3 as the stroke width in pixels.
        strokeWidth = getResources().getDimensionPixelOffset(R.dimen.dp_value_1);
        rect = new RectF();
        path = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);

    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (ifStroke) {
            paint.setColor(strokeColor);
            paint.setStrokeWidth(strokeWidth);
            // Padding equal to the stroke width keeps the image inside the outline.
            setPadding(strokeWidth, strokeWidth, strokeWidth, strokeWidth);
            // The stroke is centered on the rect's edge, so a width of 3 covers 1.5 to 4.5 pixels
            // in from each side.
            rect.set(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth);
            canvas.drawRoundRect(rect, radius, radius, paint);

        }
    }

    public void setIfStroke(boolean ifStroke) {
        this.ifStroke = ifStroke;
        // postInvalidate can be called from any thread, and the redraw runs on the UI thread.
        postInvalidate();
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
        postInvalidate();
    }
}
