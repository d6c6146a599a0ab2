package com.oblatia.framework.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The dots under a pager: one a page, the current one filled. With "kongxin" (hollow) on, the
 * other dots are drawn as rings.
 */
public class YiPageIndicator extends View {

    private int totalPage;
    private int currentPage;
    private boolean hollowOthers;
    private boolean hollowCurrent;
    private int currentColor = 0xFFFF5073;
    private int otherColor = 0xFFCCCCCC;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;

    public YiPageIndicator(Context context) {
        this(context, null);
    }

    public YiPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 8 * density;
        paint.setStrokeWidth(density);
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = Math.max(0, totalPage);
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * @param others  the dots of the other pages are rings
     * @param current the dot of the current page is a ring
     */
    public void setKongxin(boolean others, boolean current) {
        this.hollowOthers = others;
        this.hollowCurrent = current;
    }

    public void setDotColor(int currentColor, int otherColor) {
        this.currentColor = currentColor;
        this.otherColor = otherColor;
    }

    public void update() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (totalPage <= 0) {
            return;
        }
        float width = totalPage * 2 * radius + (totalPage - 1) * gap;
        float x = (getWidth() - width) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < totalPage; i++) {
            boolean current = i == currentPage;
            paint.setColor(current ? currentColor : otherColor);
            paint.setStyle((current ? hollowCurrent : hollowOthers) ? Paint.Style.STROKE : Paint.Style.FILL);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + gap;
        }
    }
}
