/*
 * Draws one vertical dashed divider across a cycle-analysis row, placed at the set cycle length
 * counted in days along the width between the margins. For the current cycle it also draws a
 * marker bitmap, the cycle length as a number and, while showHint is set, a rounded tip box to the
 * marker's left. init reads dimensions, paints, the set cycle length and the pixels-per-day scale
 * once. onDraw recomputes the line position on each pass and, in current mode, calls
 * drawCycleMarker, which also refreshes the touch and tip rectangles used by isInside.
 * setCurrentCycle forces a new layout because the measured height depends on the mode.
 */
package com.velnenex.calendar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.sdk.core.DensityUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.model.CalendarItemBitmapHolder;
import com.velnenex.calendar.procotol.router.stub.SyRouterToCalendarStub;
import com.velnenex.period.base.toast.ProgressCalculator;

public class AnalysisLineView extends View {
    private Paint linePaint;
    private Paint highlightPaint;
    /**
     * Package-visible flag: drawCycleMarker draws the tip box only while it is set, and hideTip
     * clears it.
     */
    boolean showHint;
    private Paint tipPaint;

    private int lineHeight;         // 普通周期分割线的高度
    private int currentLineHeight;  // 当前周期分割线的高度
    private int currentLongLineHeight;  // 当前周期分割线的高度
    private int marginLeft;
    private int marginRight;

    private int alarmTop;           // Logo距离
    private int lineTop;            // Logo下面到上面线的距离
    private int calculDateTop;
    private int spacing;
    private int textOffset;

    private int cycleLength;        // 设置的周期长度

    private Context context;

    // 曲线宽度
    private int lineStrokeWidth;
    // 圆角矩形的弧度
    private int cornerRadius;
    // 区域大小
    private int popWidth;
    private int popHeight;

    private float progressUnit;     // 屏幕中一天表示的像素密度
    private int cycleDays;
    private int screenWidth;

    // touch相关
    private RectF touchRect = null;     // 角标的可触控区域
    private RectF popRect = null;       // 提示文字区域
    private int lineX; // 当前列
    private boolean currentCycle = false;

    private Handler handler = new Handler();
    /**
     * The same instance is posted and removed in refreshRectCycle, so removeCallbacks can cancel a
     * pending post.
     */
    private Runnable hideRunnable = new HideTipRunnable(AnalysisLineView.this);

    /**
     * 是否在角标内
     */
    public boolean isInside(double x, double y) {
        // Until the first current-cycle draw touchRect is all zeros, and since y must be above 0
        // yet at most 0, every point returns false.
        return x >= touchRect.left && x <= touchRect.right && y > touchRect.top && y <= touchRect.bottom;
    }

    public AnalysisLineView(Context context) {
        this(context, null);
    }

    public AnalysisLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnalysisLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        touchRect = new RectF();
        popRect = new RectF();
        cornerRadius = getResources().getDimensionPixelOffset(R.dimen.list_icon_height_8);
        popHeight = getResources().getDimensionPixelOffset(R.dimen.analysis_pop_height);
        popWidth = getResources().getDimensionPixelOffset(R.dimen.analysis_pop_width);
        calculDateTop = getResources().getDimensionPixelOffset(R.dimen.analysis_calcul_date_top);
        spacing = getResources().getDimensionPixelOffset(R.dimen.space_xxs);
        cycleLength = ProtocolInterpreter.getDefault().create(SyRouterToCalendarStub.class).getMenstrualCircle();
        screenWidth = DensityUtils.getDisplayWidth(context);
        marginLeft = getResources().getDimensionPixelOffset(R.dimen.analysis_margin_left);
        marginRight = getResources().getDimensionPixelOffset(R.dimen.analysis_margin_right);
        alarmTop = getResources().getDimensionPixelOffset(R.dimen.analysis_naozhong_top);
        currentLongLineHeight = getResources().getDimensionPixelOffset(R.dimen.analysis_line_height_current_long);
        currentLineHeight = getResources().getDimensionPixelOffset(R.dimen.analysis_line_height_current);
        lineHeight = getResources().getDimensionPixelOffset(R.dimen.analysis_line_height);
        lineStrokeWidth = getResources().getDimensionPixelOffset(R.dimen.space_xxxxs);
        textOffset = DensityUtils.dpToPx(context,4);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(lineStrokeWidth);
        linePaint.setColor(Color.parseColor("#B5B5B5"));
        linePaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setTextSize(getResources().getDimensionPixelOffset(R.dimen.analysis_line_text_size));
        linePaint.setPathEffect(new DashPathEffect(new float[]{
                getResources().getDimensionPixelOffset(R.dimen.analysis_path_effect),
                getResources().getDimensionPixelOffset(R.dimen.analysis_path_effect_top)}, 0));
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);


        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setColor(Color.parseColor("#FA7192"));
        highlightPaint.setTextAlign(Paint.Align.CENTER);
        highlightPaint.setTextSize(getResources().getDimensionPixelOffset(R.dimen.analysis_rv_textsize));

        tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tipPaint.setColor(Color.parseColor("#66000000"));
        tipPaint.setTextAlign(Paint.Align.CENTER);
        tipPaint.setTextSize(getResources().getDimensionPixelOffset(R.dimen.space_xs_new));

        // 实际周期若是大于30天，则以实际周期为准
        cycleDays = CalendarController.getInstance().getCalendarManager().getMaxCycleDays();
        if (cycleDays < 30) {
            cycleDays = 30;
        }
        // Pixels per day across the width left after both margins, e.g. a 1080 px screen with 40
        // px margins and 30 days gives 1000 over 30, about 33.33 px per day.
        progressUnit = (float) ProgressCalculator.divide(screenWidth - marginLeft - marginRight, cycleDays, 2);  // 适用于按天展示
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = screenWidth - marginLeft - marginRight;
        // The divider sits cycleLength days in, e.g. 33.33 × 28 ≈ 933 px, clamped to at least the
        // minimum progress width and at most the drawable width; with a 40 px left margin lineX
        // becomes 973.
        float lineGap = progressUnit * (cycleLength);
        int progress_min_width = getResources().getDimensionPixelOffset(R.dimen.analysis_progress_min_width);
        if (lineGap < progress_min_width)
            lineGap = progress_min_width;
        if (lineGap > width)
            lineGap = width;
        lineX = (int) (marginLeft + lineGap);

        // In current mode the line starts below a top margin and the marker is centred alarmTop
        // above that start; otherwise the line runs from the view top.
        if (currentCycle) {
            lineTop = getResources().getDimensionPixelOffset(R.dimen.analysis_margin_top);
            drawCycleMarker(canvas, lineX, lineTop - alarmTop, linePaint);
        } else {
            lineTop = 0;
        }
        canvas.drawLine(lineX, lineTop, lineX + DensityUtils.dpToPx(context, 0.5f), getHeight(), linePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height depends on the mode, which is why setCurrentCycle requests a new layout.
        setMeasuredDimension(widthMeasureSpec, currentCycle ? currentLineHeight : lineHeight);
    }

    /**
     * @param x      down位置相对于当前view的x坐标
     * @param y      down位置相对于当前view的y坐标
     */
    public void refreshRectCycle(float x, float y, MotionEvent event) {
        if (event == null)
            return;
        // A press posts hideRunnable with no delay; a release cancels any pending post and hides
        // the tip at once; other actions such as moves are ignored, as are the x and y arguments.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handler.postDelayed(hideRunnable, 0);
                break;
            case MotionEvent.ACTION_UP:
                handler.removeCallbacks(hideRunnable);
                hideTip();
                break;
        }
    }

    /**
     * 当前周期
     */
    public void setCurrentCycle(boolean currentCycle) {
        this.currentCycle = currentCycle;
        requestLayout();
    }

    private void hideTip() {
        if (showHint) {
            showHint = false;
            invalidate();
        }
    }

    /**
     * 画距离当前logo下方日期
     */
    private void drawCycleMarker(Canvas canvas, int cx, int cy, Paint paint) {
        Bitmap bitmap = CalendarItemBitmapHolder.getBitmapViaResId(context, 12);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        canvas.drawBitmap(bitmap, cx - (width / 2), cy - (height / 2), paint);
        // The touch area is two bitmap widths wide, centred on cx, and reaches from the view top
        // to one bitmap height below the marker centre.
        touchRect.left = cx - width;
        touchRect.right = cx + width;
        touchRect.top = 0;
        touchRect.bottom = cy + height;

        popRect = new RectF();
        // The tip box ends left of the touch area by the width of the cycle-length text in the
        // line paint and is popWidth wide; it starts one bitmap height above the marker centre and
        // is popHeight tall.
        popRect.left = touchRect.left - paint.measureText(cycleLength + "") - popWidth;
        popRect.right = touchRect.left - paint.measureText(cycleLength + "");
        popRect.top = cy - height;
        popRect.bottom = cy - height + popHeight;
        Paint.FontMetrics fontMetrics1 = tipPaint.getFontMetrics();
        // Despite its name this is a baseline y that centres tipPaint text vertically in popRect:
        // centre minus half the font height, minus the negative top metric.
        float textX = popRect.centerY() - (fontMetrics1.bottom - fontMetrics1.top) / 2 - fontMetrics1.top;
        if (showHint) {
            // The colour is set back on each draw because the tip text leaves tipPaint white.
            tipPaint.setColor(Color.parseColor("#66000000"));
            canvas.drawRoundRect(popRect, cornerRadius, cornerRadius, tipPaint);
            tipPaint.setColor(Color.WHITE);
            canvas.drawText("设置的周期长度", popRect.centerX(), textX, tipPaint);
        }
        // The number is centred on the line, textOffset below the tip baseline, in the line paint.
        canvas.drawText(cycleLength + "", cx, textX + textOffset, paint);
    }
}
