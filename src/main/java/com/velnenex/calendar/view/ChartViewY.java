/*
 * Draws y-axis labels upward from the bottom of the chart height in steps of yStepSize pixels,
 * until the top offset or the last label is reached.
 */
package com.velnenex.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * Y轴图表类
 * 已不用
 *
 */
@Deprecated
public class ChartViewY extends View {

    public int width = 20;
    public String[] yDatas;
    public float yStepSize = 3;
    private float minOffset = 4;

    public ChartViewY(Context context, String[] datas, float step) {
        super(context);
        width = (int) (width * getResources().getDisplayMetrics().density);
        // Top margin of 4 dp in pixels, cut to a whole number.
        minOffset = (int) (minOffset * getResources().getDisplayMetrics().density);
        yDatas = datas;
        yStepSize = step;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawYLabels(canvas);
    }

    private void drawYLabels(Canvas canvas) {
        int i = 0;
        for (float dy = ChartViewBase.mHeight; dy >= minOffset; dy -= yStepSize) {
            if (i >= yDatas.length) {
                break;
            }
            // Index 0, the bottom label, is never drawn; null or empty labels are skipped but
            // still take a step.
            if (yDatas[i] == null || yDatas[i].equals("") || i == 0) {
            } else {
                canvas.drawText(yDatas[i], width / 2, minOffset + dy, ChartViewBase.getXYtextPaint());
            }
            i++;
        }
    }

}
