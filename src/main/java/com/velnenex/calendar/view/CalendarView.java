package com.velnenex.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.velnenex.calendar.R;
import com.velnenex.calendar.model.CalendarCacheModel;
import com.velnenex.calendar.model.CalendarModel;
import com.velnenex.calendar.model.DateModel;
import com.velnenex.calendar.model.MenstrualModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One month page of the home calendar: seven columns of day cells built from the month's
 * CalendarModel list, coloured by the day's state (period, fertile days, ovulation day,
 * pregnancy, and the predicted period and fertile days), with today and the chosen day ringed and
 * a dot under days that hold a record. A tap on a day of the month selects it and tells the
 * callback.
 */
public class CalendarView extends View {

    /**
     * Told about the chosen day of the page.
     */
    public interface CallBack {
        void onItemSelected(int whichMonth, DateModel date, CalendarModel item);

        /** whichMonth is the row of the tapped cell. */
        void onItemClick(int whichMonth, DateModel date, CalendarModel eventItem);

        void onOffsetChanged(float margin);

        void onDateChanged(DateModel date);

        void onShowDateInfo(CalendarModel calendarModel, MenstrualModel menstrualModel);
    }

    /** 0: the week starts on Sunday; 1: on Monday. */
    public static int weekStyle = 0;

    private static final int COLUMNS = 7;

    private final float mCellSpaceWidth;
    private final float mCellSpaceHeight;
    private final Paint cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF cellRect = new RectF();

    private volatile CalendarCacheModel data;
    private List<CalendarModel> shown = new ArrayList<>();
    private CallBack callBack;
    private CalendarViewBuilder.CalendarViewCallBack changeCallBack;
    private Calendar selected;

    public CalendarView(Context context) {
        super(context);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        mCellSpaceWidth = metrics.widthPixels / (float) COLUMNS;
        mCellSpaceHeight = 48 * metrics.density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(15 * metrics.scaledDensity);
    }

    public float getmCellSpaceWidth() {
        return mCellSpaceWidth;
    }

    public float getmCellSpaceHeight() {
        return mCellSpaceHeight;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setChangeCallBack(CalendarViewBuilder.CalendarViewCallBack changeCallBack) {
        this.changeCallBack = changeCallBack;
    }

    public CalendarCacheModel getData() {
        return data;
    }

    /**
     * Takes a built month page; may be called off the main thread, refreshView draws it.
     */
    public void updateData(CalendarCacheModel cacheModel) {
        this.data = cacheModel;
    }

    public void refreshView() {
        CalendarCacheModel cache = data;
        shown = cache == null || cache.list == null ? new ArrayList<CalendarModel>() : new ArrayList<>(cache.list);
        requestLayout();
        invalidate();
    }

    private int rows() {
        int size = shown.size();
        return size == 0 ? 6 : (size + COLUMNS - 1) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (width == 0) {
            width = Math.round(mCellSpaceWidth * COLUMNS);
        }
        setMeasuredDimension(width, Math.round(rowHeight() * rows()));
    }

    /** A row is one cell plus 15 px, as CalendarFragment measures the month. */
    private float rowHeight() {
        return mCellSpaceHeight + 15.0F;
    }

    private float cellWidth() {
        return getWidth() > 0 ? getWidth() / (float) COLUMNS : mCellSpaceWidth;
    }

    private int stateColor(CalendarModel model) {
        if (model.isPregnancy()) {
            if (model.isPregnancyEearly()) {
                return getResources().getColor(R.color.calendarview_pregnancyeearly);
            } else if (model.isPregnancyMiddle()) {
                return getResources().getColor(R.color.calendarview_pregnancymiddle);
            }
            return getResources().getColor(R.color.calendarview_pregnancylate);
        }
        switch (model.status) {
            case 2:
                return getResources().getColor(R.color.calendarview_period_bg);
            case 1:
            case 3:
                return getResources().getColor(R.color.calendarview_danger);
            default:
                break;
        }
        return Color.TRANSPARENT;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a != null && b != null && a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = cellWidth();
        Calendar today = Calendar.getInstance();
        for (int i = 0; i < shown.size(); i++) {
            CalendarModel model = shown.get(i);
            int row = i / COLUMNS;
            int column = i % COLUMNS;
            cellRect.set(column * width + 4, row * rowHeight() + 4,
                    (column + 1) * width - 4, row * rowHeight() + mCellSpaceHeight - 4);
            boolean inMonth = model.status != -1;
            int color = inMonth ? stateColor(model) : Color.TRANSPARENT;
            if (color != Color.TRANSPARENT) {
                cellPaint.setStyle(Paint.Style.FILL);
                cellPaint.setColor(color);
                canvas.drawRoundRect(cellRect, 8, 8, cellPaint);
            }
            if (inMonth && model.status == 3) {
                cellPaint.setStyle(Paint.Style.STROKE);
                cellPaint.setStrokeWidth(3);
                cellPaint.setColor(getResources().getColor(R.color.red_a));
                canvas.drawRoundRect(cellRect, 8, 8, cellPaint);
            }
            if (inMonth && (sameDay(model.calendar, today) || sameDay(model.calendar, selected))) {
                cellPaint.setStyle(Paint.Style.STROKE);
                cellPaint.setStrokeWidth(sameDay(model.calendar, selected) ? 4 : 2);
                cellPaint.setColor(getResources().getColor(R.color.black_c));
                canvas.drawRoundRect(cellRect, 8, 8, cellPaint);
            }
            textPaint.setColor(inMonth ? getResources().getColor(R.color.black_c) : getResources().getColor(R.color.black_h));
            canvas.drawText(String.valueOf(model.day), cellRect.centerX(),
                    cellRect.centerY() + textPaint.getTextSize() / 3, textPaint);
            if (inMonth && model.hasRecord()) {
                cellPaint.setStyle(Paint.Style.FILL);
                cellPaint.setColor(getResources().getColor(R.color.calendarview_save));
                canvas.drawCircle(cellRect.centerX(), cellRect.bottom - 6, 4, cellPaint);
            }
        }
    }

    /**
     * The model of the cell at the view point x, y, or null.
     */
    public CalendarModel findModelAt(float x, float y) {
        int column = (int) (x / cellWidth());
        int row = (int) (y / rowHeight());
        int index = row * COLUMNS + column;
        if (column < 0 || column >= COLUMNS || row < 0 || index >= shown.size()) {
            return null;
        }
        CalendarModel model = shown.get(index);
        model.mRow = row;
        return model;
    }

    /**
     * Chooses the day of model: it is ringed and the callback is told.
     */
    public void selectModel(CalendarModel model) {
        if (model == null) {
            return;
        }
        if (model.status == -1) {
            // A day of the next or previous month moves the calendar to that month.
            if (changeCallBack != null && data != null && data.list != null && !data.list.isEmpty()) {
                Calendar month = (Calendar) data.list.get(data.list.size() / 2).calendar.clone();
                month.add(Calendar.MONTH, model.mRow == 0 ? -1 : 1);
                changeCallBack.onChanged(month);
            }
            return;
        }
        selected = (Calendar) model.calendar.clone();
        invalidate();
        if (callBack != null) {
            callBack.onItemClick(model.mRow, model.getCustomDate(), model);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                selectModel(findModelAt(event.getX(), event.getY()));
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
