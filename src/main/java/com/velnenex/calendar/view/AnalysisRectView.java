package com.velnenex.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The coloured band behind the period-analysis rows: with display type 2 (period length) the
 * normal range 3-7 days, with type 3 (cycle length) the normal range 21-35 days, drawn as a light
 * rectangle across the row; type 1 draws nothing.
 */
public class AnalysisRectView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int type;

    public AnalysisRectView(Context context) {
        this(context, null);
    }

    public AnalysisRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    public int getType() {
        return type;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (getResources().getDisplayMetrics().density * 24) : MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (type != 2 && type != 3) {
            return;
        }
        float w = getWidth();
        // Fraction of the row's scale that is "normal": period 3..7 of 0..15 days, cycle 21..35 of 0..60.
        float from = type == 2 ? 3f / 15f : 21f / 60f;
        float to = type == 2 ? 7f / 15f : 35f / 60f;
        paint.setColor(type == 2 ? Color.argb(40, 255, 102, 136) : Color.argb(40, 102, 170, 255));
        canvas.drawRect(w * from, 0, w * to, getHeight(), paint);
    }
}
