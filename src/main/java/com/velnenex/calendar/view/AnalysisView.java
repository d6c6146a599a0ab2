/*
 * Horizontal bar, drawn as a TextView, whose width is proportional to a day count given through
 * setNumber, scaled against the longest cycle with a 30-day floor and clamped between a minimum
 * width and the measured width. onMeasure sizes the bar; onDraw then reapplies the text, right
 * padding, the gradient background chosen from currentCycle and number, the width and
 * right-aligned gravity on every pass. Both setters only post an invalidate.
 */
package com.velnenex.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.oblatia.framework.summer.ProtocolInterpreter;
import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.procotol.router.stub.SyRouterToCalendarStub;
import com.velnenex.period.base.toast.ProgressCalculator;

public class AnalysisView extends TextView {
    private int barWidth;                 // bar的宽度
    private int number = 0;
    private Context context;
    private int cycleDays;
    private int menstrualCycle;         // 月经周期

    private int minWidth;   // bar的最小宽度

    // 当前周期、非当前周期
    private boolean currentCycle = false;

    public AnalysisView(Context context) {
        this(context, null);
    }

    public AnalysisView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnalysisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        minWidth = getResources().getDimensionPixelOffset(R.dimen.analysisview_min_width);
        cycleDays = CalendarController.getInstance().getCalendarManager().getMaxCycleDays();
        menstrualCycle = ProtocolInterpreter.getDefault().create(SyRouterToCalendarStub.class).getMenstrualCircle();
    }

    /**
     * 更新背景颜色
     */
    private void updateBackground()
    {
        GradientDrawable gradientDrawable ;
        if(currentCycle)
        {
            gradientDrawable = getCurrentCycleDrawable();
        }
        else
        {
            int[] colors = new int[]{Color.parseColor("#FA8873"), Color.parseColor("#FFCE70")};
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        }
        gradientDrawable.setCornerRadius(getResources().getDimensionPixelOffset(R.dimen.analysis_radius));
        this.setBackgroundDrawable(gradientDrawable);
    }

    /**
     * 更新文字信息 适用于当前周期
     */
    private void updateText()
    {
        // Order matters: at or below the set cycle length the text is blank whatever the count;
        // e.g. with a 28-day cycle 20 shows nothing, 35 shows "已进行35" in white and 200 shows it in
        // the highlight colour.
        if (number <= menstrualCycle) {
            setText("");
            setTextColor(Color.parseColor("#FA7192"));
        } else if (number >= 180) {
            setText("已进行" + String.valueOf(number));
            setTextColor(Color.parseColor("#FA7192"));
        } else {
            setText("已进行" + String.valueOf(number));
            setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * 更新文字
     */
    private void refreshText()
    {
        if(currentCycle)
        {
            updateText();
        }
        else{
            // Outside the current cycle the bare count is shown in white.
            setText(String.valueOf(number));
            setTextColor(Color.WHITE);
        }
    }

    private GradientDrawable getCurrentCycleDrawable()
    {
        GradientDrawable gradientDrawable;
        int[] colors = new int[]{Color.parseColor("#FD5858"), Color.parseColor("#FA7397")};
        int[] colors1 = new int[]{Color.parseColor("#FD5858"), Color.parseColor("#E6FA7397")};
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        // From 180 days on the second colour pair is used, which differs only in its end colour.
        if (number >= 180) {
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors1);
        }
        return gradientDrawable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        refreshText();
        // Right padding together with right gravity puts the text just inside the bar's right end.
        setPadding(0, 0,  (int) this.getResources().getDimension(R.dimen.space_xxs_less), 0);
        updateBackground();
        setWidth(barWidth);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int barHeight = (int) getResources().getDimension(R.dimen.analysis_progressbar_height);
        // The 30-day floor is applied here and written back to the field.
        if(cycleDays < 30){
            cycleDays = 30;
        }
        // E.g. a measured width of 600 px over 30 days with number 45 gives 20 × 45 = 900, clamped
        // to 600; number 0 gives 0 and is raised to minWidth.
        barWidth = (int) (ProgressCalculator.divide(getMeasuredWidth(), cycleDays, 2) * number);
        if (barWidth < minWidth)
            barWidth = minWidth;
        if (barWidth > getMeasuredWidth())
            barWidth = getMeasuredWidth();
        setMeasuredDimension(barWidth, barHeight);
    }

    public void setCurrentCycle(boolean currentCycle) {
        this.currentCycle = currentCycle;
        postInvalidate();
    }

    public void setNumber(int number) {
        this.number = number;
        postInvalidate();
    }
}
