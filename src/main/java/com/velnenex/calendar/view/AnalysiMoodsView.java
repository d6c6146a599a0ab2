/*
 * Draws a grid of day cells for mood history, with days running backwards from startDate to the
 * first day of the month of the first record's date. onMeasure widens the view to fit one column
 * per week of slots. onDraw walks cursorDate back one day per cell and calls updateCellColor and
 * drawMonthLabel for each cell; those calls share the cursorDate, cellRect and paint fields.
 * drawMonthLabel also rebuilds yearModels, which getYear later reads to turn an x position into a
 * year.
 */
package com.velnenex.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.oblatia.sdk.core.DensityUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.model.AnalysisYearModel;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.calendar.util.CalendarHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AnalysiMoodsView extends View {

    private Paint textPaint;
    private Paint bgPaint;
    private Paint checkPaint;
    private Paint titlePaint;
    private RectF cellRect;
    /**
     * Number of empty slots before the first dated cell; set once in initView and used by both
     * onMeasure and onDraw.
     */
    private int firstDayOffset;
    private int spacing; // 间距

    private int itemMarginLeft; // 左边距
    private int itemMarginTop; // 上边距
    private int itemWidth; // 宽度
    private int itemRadius; // 圆角

    /**
     * Mood records behind the cell colours; element 0's date sets the far end of the drawn range,
     * and onMeasure and onDraw skip their work while this is null or empty.
     */
    private List<CalendarRecordModel> records = new ArrayList<>();
    private List<AnalysisYearModel> yearModels = new ArrayList<>();

    /**
     * Day shown in the first dated slot; cursorDate walks back from it, and cellDate and nextDate
     * are working copies for drawMonthLabel.
     */
    private Calendar startDate;
    private Calendar cellDate;
    private Calendar cursorDate;
    private Calendar nextDate;

    public AnalysiMoodsView(Context context) {
        this(context, null);
    }

    public AnalysiMoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        itemWidth = getResources().getDimensionPixelOffset(R.dimen.analysis_mood_width);
        itemMarginLeft = getResources().getDimensionPixelOffset(R.dimen.analysis_mood_item_marginleft);
        itemMarginTop = getResources().getDimensionPixelOffset(R.dimen.analysis_mood_item_margintop);
        itemRadius = getResources().getDimensionPixelOffset(R.dimen.analysis_mood_item_radius);
        spacing = getResources().getDimensionPixelOffset(R.dimen.space_xxxxs);

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(Color.parseColor("#F5F5F5"));
        checkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        checkPaint.setColor(Color.parseColor("#13C2C2"));
        checkPaint.setStyle(Paint.Style.STROKE);
        checkPaint.setStrokeWidth(spacing);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#888888"));
        textPaint.setTextSize(getResources().getDimensionPixelOffset(R.dimen.text_size_xxs_more));

        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setColor(Color.parseColor("#484848"));
        titlePaint.setTextSize(getResources().getDimensionPixelOffset(R.dimen.text_size_xs));

        Calendar current = Calendar.getInstance();
        // The offset becomes 6 minus the weekday index of startDate, e.g. index 2 gives 4; an
        // index outside 0 to 6 leaves it at 0.
        startDate = CalendarHelper.getCalendar(current.get(Calendar.YEAR), current.get(Calendar.MONTH) + 1);
        int offsetDayInWeek = CalendarHelper.getWeekdayIndex(startDate);
        for (int i = 0; i < 7; i++) {
            if (offsetDayInWeek == i) {
                firstDayOffset = 7 - (i + 1);
            }
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        try {
            int height = measureHeight(heightMeasureSpec);
            int width = measureWidth(widthMeasureSpec);
            if (records == null || records.size() <= 0) {
                setMeasuredDimension(width, height);
                return;
            }
            // Counts full weeks of slots, e.g. offset 4 and 30 days give (4 + 30) / 7 = 4; the
            // trailing itemWidth leaves room for the last partial column, so width = 4 *
            // (itemWidth + itemMarginLeft) + itemWidth.
            int col = (firstDayOffset + getDays()) / 7;

            width = col * (itemWidth) + itemMarginLeft * col + itemWidth;
            setMeasuredDimension(width, height);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Returns the exact size under EXACTLY; otherwise it returns only the vertical padding,
     * clamped to the spec size under AT_MOST. measureWidth applies the same rule to horizontal
     * padding.
     */
    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = 0;
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                result += getPaddingTop() + getPaddingBottom();
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }

    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = 0;
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                result += getPaddingLeft() + getPaddingRight();
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        try {
            if (records == null || records.size() <= 0) {
                return;
            }
            // Slot i goes to column i / 7 (held in row) and to height i % 7 counted up from the
            // bottom; slots below firstDayOffset stay empty.
            cellRect = new RectF();
            cursorDate = (Calendar) startDate.clone();
            int days = getDays();
            // Cleared on each pass, so getYear only sees markers from the latest draw.
            yearModels.clear();
            for (int i = firstDayOffset; i < firstDayOffset + days; i++) {
                int row = i / 7;
                int col = i % 7;
                // The bottom slot sits spacing above the bottom edge, and each higher slot rises
                // by itemWidth + itemMarginTop, e.g. slot 3 gets top = height - (4 * itemWidth + 3
                // * itemMarginTop) - spacing.
                if (col == 0) {
                    cellRect.top = getMeasuredHeight() - itemWidth - spacing;
                    cellRect.bottom = cellRect.top + itemWidth;
                } else {
                    cellRect.top = getMeasuredHeight() - ((col + 1) * itemWidth + itemMarginTop * col) - spacing;
                    cellRect.bottom = cellRect.top + itemWidth;
                }
                // Columns step by itemWidth + itemMarginLeft, the same pitch onMeasure used for
                // the width.
                cellRect.left = row * itemWidth + itemMarginLeft * row;
                cellRect.right = cellRect.left + itemWidth;

                // The fill colour has to be chosen for cursorDate before the background is drawn.
                updateCellColor();
                canvas.drawRoundRect(cellRect, itemRadius, itemRadius, bgPaint);
                // The outline depends on the calendar manager's record for this day, not on the
                // records list.
                if (CalendarController.getInstance().getCalendarManager().getRecord(cursorDate) != null) {
                    canvas.drawRoundRect(cellRect, itemRadius, itemRadius, checkPaint);
                }
                // Runs before cursorDate moves back, so the label uses this cell's date and left
                // edge.
                drawMonthLabel(canvas, row);
                cursorDate.add(Calendar.DAY_OF_YEAR, -1);
            }
        } catch (Exception e) {
            Log.e("AnalysiMoodsView", "onDraw failed", e);
        }
    }


    /**
     * Adds one to the absolute gap from getDaysBetween so both ends count, e.g. a gap of 29 gives
     * 30 cells.
     */
    private int getDays() {
        return Math.abs(CalendarHelper.getDaysBetween(getCalendarEnd(), startDate)) + 1;
    }

    @NonNull
    private Calendar getCalendarEnd() {
        // Reads element 0 only, so callers must have a non-empty records list.
        return CalendarHelper.getFirstDayOfMonth(records.get(0).getmCalendar());
    }

    /**
     * 绘制月份并记录年份位置
     *
     * @param row
     */
    private void drawMonthLabel(Canvas canvas, int row) {
        cellDate = (Calendar) cursorDate.clone();
        nextDate = (Calendar) cellDate.clone();
        nextDate.add(Calendar.DAY_OF_YEAR, 1);
        // A month label is drawn where the cell's date and the following day differ in month, and
        // for every cell in the first column (row 0) in the darker colour.
        if (row == 0 || !CalendarHelper.isSameMonth(cellDate, nextDate)) {
            if (row == 0) {
                textPaint.setColor(Color.parseColor("#484848"));
            } else {
                textPaint.setColor(Color.parseColor("#888888"));
            }
            // Labels sit at a fixed 40 dp from the top, aligned with the cell column's left edge.
            canvas.drawText((cellDate.get(Calendar.MONTH) + 1) + "月", cellRect.left, DensityUtils.dpToPx(getContext(), 40.0F), textPaint);
        }

        // Same rule for years: a column with a year boundary, or the first column, records its x
        // and year.
        if (row == 0 || !CalendarHelper.isSameYear(cellDate, nextDate)) {
            yearModels.add(new AnalysisYearModel(cellRect.left, cellDate.get(Calendar.YEAR) + ""));
        }
    }

    /**
     * Scans markers from last to first and returns the first whose x is less than 100 px right of
     * x, e.g. with markers at 0 and 500, x = 450 gives the second marker and x = 300 the first;
     * with no markers it returns the current year.
     */
    public String getYear(int x) {
        for (int i = yearModels.size() - 1; i >= 0; i--) {
            AnalysisYearModel model = yearModels.get(i);
            if (x > model.x - 100) {
                return model.year;
            }
        }
        return Calendar.getInstance().get(Calendar.YEAR) + "";

    }


    /**
     * 绘制星期
     *
     * @param canvas
     */
    private void drawWeekLabels(Canvas canvas) {
        for (int i = 0; i < 7; i++) {
            int top;
            if (i == 0) {
                // Baseline is the vertical midpoint of slot i's cell plus 12 px.
                top = (getMeasuredHeight() - itemWidth - spacing + getMeasuredHeight() - itemWidth - spacing + itemWidth) / 2 + 12;
            } else {
                top = (getMeasuredHeight() - ((i + 1) * itemWidth + itemMarginTop * i) - spacing + getMeasuredHeight() - ((i + 1) * itemWidth + itemMarginTop * i) - spacing + itemWidth) / 2 + 12;
            }
            String text = "";
            // Only slots 0, 2, 4 and 6 get text; the others draw an empty string.
            switch (i) {
                case 0:
                    text = "六";
                    break;
                case 2:
                    text = "四";
                    break;
                case 4:
                    text = "二";
                    break;
                case 6:
                    text = "日";
                    break;
            }
            canvas.drawText(text, 30, top, textPaint);
        }
    }

    /**
     * The measured width depends on the records' date range, so the view is laid out again.
     */
    public void setModel(List<CalendarRecordModel> model) {
        this.records = model;
        requestLayout();
    }

    /**
     * 设置单元格的填充颜色
     */
    private void updateCellColor() {
        // Each non-matching record resets the fill to grey, so a day with no record draws grey;
        // the first match sets the mood colour and returns.
        for (int i = 0; i < records.size(); i++) {
            CalendarRecordModel record = records.get(i);
            if (CalendarHelper.isSameDate(record.getmCalendar(), cursorDate)) {
                int mAverageMood = record.getAverageMood();
                int mHappyCount = record.getHappy();
                int mKissCount = record.getKiss();
                int mNormalCount = record.getNormal();
                int mAngryCount = record.getAngry();
                int mCryCount = record.getCry();
                int bgColor;

                // Chosen by the sign of the average mood, then by which count is larger, e.g.
                // average 2 with 3 happy and 5 kiss gives #69C0FF, and average -1 with 2 angry and
                // 2 cry gives #E6F7FF.
                if (mAverageMood == 0) {
                    bgColor = Color.parseColor("#91D5FF");
                } else if (mAverageMood > 0 && mHappyCount >= mKissCount) {
                    bgColor = Color.parseColor("#40A9FF");
                } else if (mAverageMood > 0 && mHappyCount < mKissCount) {
                    bgColor = Color.parseColor("#69C0FF");
                } else if (mAverageMood < 0 && mAngryCount > mCryCount) {
                    bgColor = Color.parseColor("#BAE7FF");
                } else if (mAverageMood < 0 && mAngryCount <= mCryCount) {
                    bgColor = Color.parseColor("#E6F7FF");
                } else {
                    bgColor = Color.parseColor("#F5F5F5");
                }
                bgPaint.setColor(bgColor);
                return;
            } else {
                bgPaint.setColor(Color.parseColor("#F5F5F5"));
            }
        }
    }
}
