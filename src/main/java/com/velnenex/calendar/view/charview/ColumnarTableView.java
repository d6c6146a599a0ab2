package com.velnenex.calendar.view.charview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Column table of the period analysis: one column per cycle, as tall as the cycle, its lower part
 * (the period days) in a stronger colour, the cycle length above and the start label below. The
 * running cycle is drawn lighter.
 */
public class ColumnarTableView extends View {
    private final List<PeriodAnalysisColumnarModel> datas = new ArrayList<>();
    private final Paint cyclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint periodPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ColumnarTableView(Context context) {
        this(context, null);
    }

    public ColumnarTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cyclePaint.setColor(Color.parseColor("#FFC1D3"));
        periodPaint.setColor(Color.parseColor("#FF5073"));
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setDatas(List<PeriodAnalysisColumnarModel> list) {
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (datas.isEmpty()) {
            return;
        }
        int max = 1;
        for (PeriodAnalysisColumnarModel data : datas) {
            max = Math.max(max, Math.max(data.getCycleDay(), data.getPeriodDay()));
        }
        float textHeight = textPaint.getTextSize() * 1.5f;
        float top = getPaddingTop() + textHeight;
        float bottom = getHeight() - getPaddingBottom() - textHeight;
        float columnWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) datas.size();
        float barWidth = columnWidth / 2;
        for (int i = 0; i < datas.size(); i++) {
            PeriodAnalysisColumnarModel data = datas.get(i);
            float centre = getPaddingLeft() + columnWidth * i + columnWidth / 2;
            float cycleTop = bottom - (bottom - top) * data.getCycleDay() / max;
            float periodTop = bottom - (bottom - top) * data.getPeriodDay() / max;
            int alpha = data.isStarting() ? 128 : 255;
            cyclePaint.setAlpha(alpha);
            periodPaint.setAlpha(alpha);
            rect.set(centre - barWidth / 2, cycleTop, centre + barWidth / 2, bottom);
            canvas.drawRect(rect, cyclePaint);
            rect.set(centre - barWidth / 2, periodTop, centre + barWidth / 2, bottom);
            canvas.drawRect(rect, periodPaint);
            canvas.drawText(String.valueOf(data.getCycleDay()), centre, cycleTop - textPaint.getTextSize() / 2, textPaint);
            if (data.getTime() != null) {
                canvas.drawText(data.getTime(), centre, bottom + textPaint.getTextSize() * 1.2f, textPaint);
            }
        }
    }
}
