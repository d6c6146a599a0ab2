/*
 * Draws one row of x-axis labels, one every interval pixels starting at the scroll offset,
 * optionally rotated, using ChartViewBase's shared paint and font size. Scroll stores a new offset
 * and redraws.
 */
package com.velnenex.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * X轴图表类
 * 已不用
 *
 */
@Deprecated
public class ChartViewX extends View {

    private String[] labels;
    private int interval = 2;
    private int scrollOffset = 0;

    //旋转角度
    private int rotateDegree = 0;

    public ChartViewX(Context context, String[] labels, int interval) {
        super(context);
        this.labels = labels;
        this.interval = interval;
    }

    public void Scroll(int dX) {
        scrollOffset = dX;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLabels(canvas);
    }

    /**
     * 画横坐标
     */
    private void drawLabels(Canvas canvas) {
    	float screenDensity = this.getResources().getDisplayMetrics().density;
        float mScreenWidth = this.getResources().getDisplayMetrics().widthPixels;
        int dx = scrollOffset;
        int i = 0;
        // Positions left of the margin (half the font size plus 16 dp) are skipped but still
        // advance the label index, so scrolled-off labels are dropped rather than shifted.
        while (dx < ChartViewBase.mScreenWidth) {
            // 滑到坐标边缘
            if (dx < ChartViewBase.CHART_FONT_SIZE / 2 + 16 * screenDensity) {
                dx += interval;
                i++;
                continue;
            }

            // 滑完所有点, 结束
            if (i >= labels.length || dx > mScreenWidth) {
                break;
            }

            // A null or empty label leaves a gap of one interval.
            if (labels[i] == null || labels[i].equals("")) {
            } else {
                if (rotateDegree != 0) {
                    // Rotates about the label's anchor, draws 4 dp lower, then rotates back so
                    // later labels are unaffected.
                    canvas.rotate(rotateDegree, dx, ChartViewBase.CHART_FONT_SIZE);
                    canvas.drawText(labels[i], dx, (4 * screenDensity + ChartViewBase.CHART_FONT_SIZE), ChartViewBase.getXYtextPaint());
                    canvas.rotate(-rotateDegree, dx, ChartViewBase.CHART_FONT_SIZE);
                } else {
                    canvas.drawText(labels[i], dx, ChartViewBase.CHART_FONT_SIZE, ChartViewBase.getXYtextPaint());
                }
            }
            i++;
            dx += interval;
        }
    }


    /**
     * 设置字符串的角度
     */
    public void setRotateDegree(int rotateDegree) {
        this.rotateDegree = rotateDegree;
    }

}
