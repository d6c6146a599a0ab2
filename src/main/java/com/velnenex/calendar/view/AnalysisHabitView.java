/*
 * Draws one habit either as a row of rounded bars or as a filled progress track, depending on a
 * type matching HabitAnalysisManager's recent, month, year and all constants. setHabitModel stores
 * the habit and type and asks for layout and redraw. onMeasure picks a fixed size for the type and
 * rebuilds the bounds rect. onDraw sets the fill colour from the habit name, then calls three draw
 * methods, each of which draws only for its own type. Recent and month modes draw one bar per week
 * record; year and all modes colour a fraction of the track.
 */
package com.velnenex.calendar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.AnalysisController;
import com.velnenex.calendar.mananger.analysis.HabitAnalysisManager;
import com.velnenex.calendar.model.HabitModel;
import com.velnenex.calendar.model.HabitWeekModel;

import java.util.List;

/**
 * 功能描述 习惯的自定义view
 */
public class AnalysisHabitView extends View {

    private Paint paint;
    // 默认颜色
    private int originColor = Color.BLACK;
    // 要变化的颜色
    private int changeColor = Color.RED;
    //要变化的进度
    private float progress;
    /**
     * Habit being drawn; set through setHabitModel and read on every draw.
     */
    private HabitModel habit;
    /**
     * Full-view bounds, rebuilt in onMeasure and used as the track in year and all modes.
     */
    private RectF rect;
    private int type = HabitAnalysisManager.TYPE_RECENT;
    private int sevenWidth;
    private int sevenHeight;
    private int monthWidth;
    private int monthHeight;
    private int yearWidth;
    private int allWidth;
    private int sevenMarginLeft;
    private int sevenDayOffWidth;
    private int sevenDayWidth;
    private int monthLeft;
    private int monthTop;
    private int monthSpace;
    private AnalysisController habitController;


    public AnalysisHabitView(Context context) {
        this(context, null);
    }


    public AnalysisHabitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Colours and starting progress come from the ColorText attributes, falling back to black,
        // red and 0.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ColorText);
        originColor = ta.getColor(R.styleable.ColorText_origin_color, originColor);
        changeColor = ta.getColor(R.styleable.ColorText_change_color, changeColor);
        progress = ta.getFloat(R.styleable.ColorText_progress, 0);
        ta.recycle();
        initView();

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // These spec-based sizes are replaced below by the fixed size for the type; an unknown
        // type uses the all-time width with sevenHeight.
        int height = measureHeight(heightMeasureSpec);
        int width = measureWidth(widthMeasureSpec);
        if (type == HabitAnalysisManager.TYPE_RECENT) {
            width = sevenWidth;
            height = sevenHeight;
        } else if (type == HabitAnalysisManager.TYPE_MONTH) {
            width = monthWidth;
            height = monthHeight;
        } else if (type == HabitAnalysisManager.TYPE_YEAR) {
            width = yearWidth;
            height = sevenHeight;
        } else if (type == HabitAnalysisManager.TYPE_ALL) {
            width = allWidth;
            height = sevenHeight;
        } else {
            width = allWidth;
            height = sevenHeight;
        }

        setMeasuredDimension(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

        // Because rect follows the measured size, setTypeYearAll needs a measure pass before it
        // draws.
        rect = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());

    }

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


    private void initView() {

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A software layer is used for the canvas path clipping done in setTypeYearAll.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Eight values give the x and y radius of each of the four corners of the progress clip
        // path.
        radiusArray = new float[]{42, 42, 42, 42, 42, 42, 42, 42};

        habitController = AnalysisController.getInstance();
        sevenWidth = getResources().getDimensionPixelOffset(R.dimen.habit_type_seven_widht);
        sevenHeight = getResources().getDimensionPixelOffset(R.dimen.habit_type_seven_height);
        monthWidth = getResources().getDimensionPixelOffset(R.dimen.habit_type_month_widht);
        monthHeight = getResources().getDimensionPixelOffset(R.dimen.habit_type_month_height);
        yearWidth = getResources().getDimensionPixelOffset(R.dimen.habit_type_year_widht);
        allWidth = getResources().getDimensionPixelOffset(R.dimen.habit_type_all_widht);

        sevenMarginLeft = getResources().getDimensionPixelOffset(R.dimen.habit_type_seven_marginleft);
        sevenDayOffWidth = getResources().getDimensionPixelOffset(R.dimen.habit_type_seven_dayoff_widht);
        sevenDayWidth = getResources().getDimensionPixelOffset(R.dimen.habit_type_seven_day_widht);
        monthLeft = getResources().getDimensionPixelOffset(R.dimen.habit_type_month_left);
        monthTop = getResources().getDimensionPixelOffset(R.dimen.habit_type_month_top);
        monthSpace = getResources().getDimensionPixelOffset(R.dimen.habit_type_month_space);
    }

    /**
     * Picks changeColor by matching the habit name against the first five HABIT_NAMES entries; any
     * other name keeps the current colour, and a missing habit changes nothing.
     */
    private void applyHabitColor() {
        try {
            if (habit == null) {
                return;
            }
            String habitName = habit.name;

            if (habitName.equals(HabitAnalysisManager.HABIT_NAMES[0])) {
                changeColor = Color.parseColor("#FFD666");
            } else if (habitName.equals(HabitAnalysisManager.HABIT_NAMES[1])) {
                changeColor = Color.parseColor("#FF7875");
            } else if (habitName.equals(HabitAnalysisManager.HABIT_NAMES[2])) {
                changeColor = Color.parseColor("#69C0FF");
            } else if (habitName.equals(HabitAnalysisManager.HABIT_NAMES[3])) {
                changeColor = Color.parseColor("#95DE64");
            } else if (habitName.equals(HabitAnalysisManager.HABIT_NAMES[4])) {
                changeColor = Color.parseColor("#FFC069");
            }

        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Bars run left to right, monthSpace wide: the first starts at 0 and each later one monthLeft
     * after the previous right edge, e.g. monthSpace 10 and monthLeft 4 give 0-10, 14-24, 28-38.
     * Day-off bars span the full height; others start at monthTop. Expects habit to be set.
     */
    private void setTypeMonth(Canvas canvas) {
        if (type == HabitAnalysisManager.TYPE_MONTH) {
            paint.setColor(changeColor);
            RectF rect2 = new RectF();
            List<HabitWeekModel> list = habit.habitWeekRecordModels;
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    HabitWeekModel model = list.get(i);
                    if (i == 0) {
                        rect2.left = rect2.right;
                    } else {
                        rect2.left = rect2.right + monthLeft;
                    }
                    if (model.getIsDayOff()) {
                        rect2.top = 0;
                    } else {
                        rect2.top = monthTop;
                    }
                    rect2.bottom = getMeasuredHeight();
                    rect2.right = rect2.left + monthSpace;
                    // A hasHabit of 0 draws the week grey; any other value uses the habit colour.
                    if (model.getHasHabit() == 0) {
                        paint.setColor(Color.parseColor("#F5F5F5"));
                    } else {
                        paint.setColor(changeColor);
                    }
                    canvas.drawRoundRect(rect2, 40, 40, paint);

                }
            }
        }
    }

    /**
     * Every bar, including the first, starts sevenMarginLeft after the previous right edge (the
     * first after 0). Day-off bars use the day-off width and the rest use the day width, all at
     * full height.
     */
    private void setTypeSeven(Canvas canvas) {
        if (type == HabitAnalysisManager.TYPE_RECENT) {
            paint.setColor(changeColor);
            RectF rect2 = new RectF();
            List<HabitWeekModel> list = habit.habitWeekRecordModels;
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    HabitWeekModel model = list.get(i);
                    rect2.left = rect2.right + sevenMarginLeft;
                    rect2.top = 0;
                    rect2.bottom = getMeasuredHeight();
                    if (model.getIsDayOff()) {
                        rect2.right = rect2.left + sevenDayOffWidth;
                    } else {
                        rect2.right = rect2.left + sevenDayWidth;
                    }
                    if (model.getHasHabit() == 0) {
                        paint.setColor(Color.parseColor("#F5F5F5"));
                    } else {
                        paint.setColor(changeColor);
                    }
                    canvas.drawRoundRect(rect2, 40, 40, paint);

                }
            }
        }
    }

    /**
     * Fills the whole track in originColor, then clips to a rounded rect from the left edge to
     * width * progress and redraws it in changeColor, e.g. width 200 and progress 0.25 colour x 0
     * to 50. save and restore keep the clip from reaching later drawing.
     */
    private void setTypeYearAll(Canvas canvas) {
        if (type == HabitAnalysisManager.TYPE_ALL || type == HabitAnalysisManager.TYPE_YEAR) {
            // Progress is recomputed from the habit before drawing, so a value passed to
            // setProgress is replaced whenever a year or all value can be derived.
            updateProgress();
            // 画出背景
            paint.setColor(originColor);
            canvas.drawRoundRect(rect, getMeasuredWidth() / 2, getMeasuredWidth() / 2, paint);
            // 画出变化的部分

            canvas.save();
            Path progressPath = new Path();
            progressPath.addRoundRect(new RectF(rect.left, rect.top, getMeasuredWidth() * progress, getMeasuredHeight()), radiusArray, Path.Direction.CW);
            canvas.clipPath(progressPath);

            paint.setColor(changeColor);
            canvas.drawRoundRect(rect, getMeasuredWidth() / 2, getMeasuredWidth() / 2, paint);


            canvas.restore();
        }
    }

    float[] radiusArray;


    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The colour must be set before the draw calls run.
        applyHabitColor();
        setTypeSeven(canvas);
        setTypeMonth(canvas);
        setTypeYearAll(canvas);

    }


    /**
     * A null model is ignored and the previous habit kept; layout is requested because the size
     * depends on type, and invalidate redraws the bars.
     */
    public void setHabitModel(HabitModel model, int type) {
        if (model == null) {
            return;
        }
        this.type = type;
        this.habit = model;
        requestLayout();
        invalidate();
    }

    /**
     * Calls only requestLayout; in year and all modes the value is recomputed at draw time when a
     * habit is set.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        requestLayout();
    }

    public void setType(int type) {
        this.type = type;
        requestLayout();
    }

    private void updateProgress() {
        try {
            if (habit == null) {
                return;
            }
            // Recent and month modes leave progress unchanged.
            if (type == HabitAnalysisManager.TYPE_RECENT) {
            } else if (type == HabitAnalysisManager.TYPE_YEAR) {
                // Year progress is count / 365, e.g. 73 gives 0.2.
                progress = habit.count / 365f;
            } else if (type == HabitAnalysisManager.TYPE_MONTH) {

            } else if (type == HabitAnalysisManager.TYPE_ALL) {
                // All-time progress divides the count by 365 days per recorded year, e.g. 146 over
                // 2 years gives 146 / 730 = 0.2; zero years leave progress unchanged so there is
                // no division by zero.
                int sum = habitController.getChartManager().getRecordYearCount();
                int allDay = sum * 365;
                if (allDay == 0) {
                    return;
                }
                progress = (float) habit.count / (float) allDay;
            }
        } catch (Exception e) {
            e.getStackTrace();
        }

    }


}
