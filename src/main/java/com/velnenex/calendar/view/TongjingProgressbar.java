package com.velnenex.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The pain-level bar of the dysmenorrhea dialog: a bar filled up to the end position and, when
 * shown, a small arrow over the position of the current level.
 */
public class TongjingProgressbar extends View {

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Path arrow = new Path();
    private float arrowPosition;
    private float endPosition;
    private int arrowVisibility = View.VISIBLE;

    public TongjingProgressbar(Context context) {
        this(context, null);
    }

    public TongjingProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        backPaint.setColor(Color.parseColor("#FFF2F2F2"));
        barPaint.setColor(Color.parseColor("#FFFF8FA3"));
        arrowPaint.setColor(Color.parseColor("#FFFF5073"));
    }

    /**
     * View.VISIBLE shows the arrow of the current level, INVISIBLE / GONE hides it.
     */
    public void setArrowVisible(int visibility) {
        arrowVisibility = visibility;
        invalidate();
    }

    /**
     * arrowPosition: x of the current level's arrow; endPosition: x where the filled bar ends.
     */
    public void setFinalPosition(float arrowPosition, float endPosition) {
        this.arrowPosition = arrowPosition;
        this.endPosition = endPosition;
        invalidate();
    }

    public float getArrowPosition() {
        return arrowPosition;
    }

    public float getEndPosition() {
        return endPosition;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float arrowHeight = getHeight() / 3f;
        float barTop = arrowHeight;
        float radius = (getHeight() - barTop) / 2f;
        rect.set(0, barTop, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, backPaint);
        rect.set(0, barTop, Math.min(getWidth(), Math.max(0, endPosition)), getHeight());
        canvas.drawRoundRect(rect, radius, radius, barPaint);
        if (arrowVisibility == View.VISIBLE) {
            arrow.reset();
            arrow.moveTo(arrowPosition - arrowHeight / 2f, 0);
            arrow.lineTo(arrowPosition + arrowHeight / 2f, 0);
            arrow.lineTo(arrowPosition, arrowHeight);
            arrow.close();
            canvas.drawPath(arrow, arrowPaint);
        }
    }
}
