/*
 * Draws a line chart of ChartModel records, with one point for each record whose duration is
 * positive. The horizontal axis is in days when type is above zero and in months otherwise. Each
 * constructor starts a background task that runs buildChartData and then calls the listener with
 * null on the main thread. buildChartData sets the Y bounds and tagLength, turns records into grid
 * points in realPointList, has the base class map them to screenPointList, and fills the axis
 * labels. The other methods read type, minCalendar, tagLength, lastestI and the point lists, so
 * they rely on that build having finished first.
 */
package com.velnenex.calendar.view;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.oblatia.app.common.util.Helper;
import com.velnenex.calendar.R;
import com.velnenex.calendar.listener.OnResultListener;
import com.velnenex.calendar.model.ChartModel;
import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.calendar.util.DateFormatUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@Deprecated
public class ChartViewLine extends ChartViewBase {
    private static final float BASE_SCALE = 3.0f;
    /**
     * Day-axis charts label only every third day slot.
     */
    private static final int X_LABEL_INTERVAL = 3;
    /**
     * Grid units added to every point's x, so points sit to the right of the axis start.
     */
    private static final int POINT_OFFSET = 10;
    /**
     * Overwritten in buildChartData: 30 extra slots for day charts, 300 for month charts. It
     * lengthens both the axis and the label array.
     */
    private int xPadding = 4;
    /**
     * Date of the oldest record, which is the last list entry, or the current time when no record
     * has a positive duration. Every x position is measured from it.
     */
    Calendar minCalendar;
    /**
     * 数据
     */
    public List<ChartModel> mDataMapList = new ArrayList<ChartModel>();

    /**
     * Starts at 1000 so that the first positive duration lowers it in buildChartData.
     */
    int CHART_Y_MIN = 1000;
    int CHART_Y_MAX = 0;
    /**
     * Stays -1 until buildChartData copies the chart type. Values above 0 select the day axis, and
     * 1 and 2 also pick the popup units.
     */
    int type = -1;
    //最近一次有数据X位置
    public int lastestI = 0;
    /**
     * Value step between Y labels and the divisor that turns a duration into grid units. It is at
     * least 1.
     */
    public int tagLength = 1;
    /**
     * Month of the last date seen by formatDate, or -1 before the first call. A month label is
     * added only when this changes.
     */
    int lastMonth = -1;
    /**
     * Indexed by Calendar.MONTH, 0 to 11.
     */
    private String[] monthNames = {"一月", "二月", "三月", "四月", "五月",
            "六月", "七月", "八月", "九月", "十月", "十一月", "十二月"};

    /**
     * The listener is called once, after the data has loaded.
     */
    public ChartViewLine(Context context, ChartViewTypeModel param, int screenWidth,

                         OnResultListener listener) {
        super(context, screenWidth);
        startLoad(param, listener);
    }

    private void startLoad(ChartViewTypeModel param, OnResultListener listener) {
        // A new task is made on every load, because an AsyncTask can be executed only once.
        final LoadChartTask task = new LoadChartTask(param);
        task.execute(listener);
    }

    //避免2次重复触发
    long lastTime = System.currentTimeMillis();
    private class LoadChartTask extends AsyncTask<OnResultListener, Void, OnResultListener> {

        ChartViewTypeModel model;

        public LoadChartTask(ChartViewTypeModel model) {
            this.model = model;
        }

        @Override
        protected OnResultListener doInBackground(OnResultListener... onResultListeners) {
            // Runs off the main thread, so it must only compute fields and not touch views.
            buildChartData(model);
            // The listener passes through the background step unchanged, so onPostExecute can call
            // it on the main thread.
            return onResultListeners[0];
        }

        @Override
        protected void onPostExecute(OnResultListener listener) {
            super.onPostExecute(listener);
            listener.onResult(null);
        }
    }

    /**
     * Formats a date with a month-and-day pattern and uses the current time when the date is null.
     */
    public String formatCalendar(Calendar c) {
        if (c == null) {
            c = Calendar.getInstance();
        }
        return DateFormatUtil.getInstance().format("MM'月'dd'日'", c);
    }

    /**
     * Always returns an empty string. Its real output is the month-name labels it appends through
     * insertX. On the first call it adds the month's label only when the date falls within the
     * first seven days, and after that it adds one each time the month changes.
     */
    String formatDate(Calendar c) {

        if (c == null) {
            c = Calendar.getInstance();
        }
        if (lastMonth == -1) {
            lastMonth = c.get(Calendar.MONTH);
            if (c.get(Calendar.DATE) >= 8) {
                return "";
            } else {
                insertX(getMonth(c));
                return "";
            }
        }
        if (c.get(Calendar.MONTH) != lastMonth) {
            lastMonth = c.get(Calendar.MONTH);
            insertX(getMonth(c));
            return "";
        }
        return "";
    }

    /**
     * 取Y轴最小值
     */
    int getFirstY() {
        int first = 0;
        // Stops at the smallest multiple of tagLength that is at least CHART_Y_MIN.
        for (; first < CHART_Y_MIN; first = tagLength + first) {
        }

        // Result is the largest multiple below CHART_Y_MIN. With CHART_Y_MIN 49 and tagLength 3,
        // the loop stops at 51 and this returns 48. With CHART_Y_MIN 0 it returns -tagLength.
        return first - tagLength;
    }

    String getMonth(Calendar calendar) {
        // Ignores its argument. formatDate updates lastMonth before calling, so this is the new
        // month's name.
        return monthNames[lastMonth];
    }

    float getStep(Calendar a, Calendar b) {
        // Whole months from a to b, plus b's day as a fraction of b's month. In the same year,
        // with a in month index 2 and b on day 15 of month index 4 (31 days long), the result is 2
        // + 15/31, about 2.48. The day of a is not used.
        return (b.get(Calendar.YEAR) - a.get(Calendar.YEAR)) * 12
                + ((b.get(Calendar.MONTH) - a.get(Calendar.MONTH)))
                + b.get(Calendar.DAY_OF_MONTH) / (b
                .getActualMaximum(Calendar.DATE) * 1.0f);
    }

    /**
     * 取X轴数据
     */
    void getXtimes() {
        // Labels are packed from slot 0 by insertX, so an index here is not an axis position.
        // Slots without a label stay null.
        xTimes = new String[CHART_X_AXIS_MAX + xPadding];
        Calendar cal = (Calendar) minCalendar.clone();
        // The month axis starts on the first day of the month nine months before minCalendar, so
        // formatDate's first call, on day 1, always gets a label.
        cal.add(Calendar.MONTH, -9);
        cal.set(Calendar.DATE, 1);
        for (int i = 0; i < CHART_X_AXIS_MAX + xPadding; i++) {
            if (type > 0) {
                Calendar c2 = (Calendar) minCalendar.clone();
                c2.add(Calendar.DATE, i - xPadding);
                // Slot i is the date minCalendar plus i minus xPadding days, so the first xPadding
                // slots cover days before the oldest record.
                if (i % X_LABEL_INTERVAL == 0)
                    insertX(Helper.formatAxisDate(c2));
            } else {
                Calendar c2 = (Calendar) cal.clone();
                c2.add(Calendar.DATE, i);
                formatDate(c2);
            }
        }
    }

    /**
     * 取Y轴数据
     */
    void getYdatas() {
        // Seven labels rise by tagLength from getFirstY(). With first 48 and tagLength 3, they are
        // 48, 51 and so on up to 66.
        yDatas = new String[7];
        for (int i = 0; i < yDatas.length; i++) {
            yDatas[i] = getFirstY() + i * tagLength + "";
        }
    }

    /**
     * 是否有数据
     */
    boolean hasRecord() {
        // A record counts only when its duration is above zero, the same test used to make points.
        if (mDataMapList == null) {
            return false;
        }
        for (ChartModel item : mDataMapList) {
            if (item.getDuration() > 0) {
                return true;

            }
        }
        return false;
    }

    /**
     * 为x轴加入值
     */
    void insertX(String txt) {
        // Puts text in the first empty slot. When the array is full, the text is dropped without
        // notice.
        for (int i = 0; i < xTimes.length; i++) {
            if (xTimes[i] == null) {
                xTimes[i] = txt;
                return;
            }
        }
    }


    @Override
    public void jump2Today() {

        // lastestI is the x of the newest plotted point, before POINT_OFFSET is added. In both
        // chart types the target is lastestI + 4 when lastestI is above 4, and lastestI + 5
        // otherwise. For lastestI 7 that gives 11.
        int x2 = lastestI + 10;
        if (type > 0) {
            if (lastestI > 4) {
                x2 -= 6;
            } else {
                x2 -= 5;
            }
            jumpTo(x2);
        } else {
            if (lastestI > 4) {
                x2 -= 6;
            } else {
                x2 -= 5;
            }

            jumpTo(x2);

        }
    }

    @Override
    public void showPopupWindow(int index) {
        // Any open popup is closed first, so at most one stays on screen.
        dismissPopupWindow();

        // A tap within 400 ms of the last one, or of when the view was built, only resets the
        // timer and shows nothing.
        if (System.currentTimeMillis() - lastTime <= 400) {
            lastTime = System.currentTimeMillis();
            return;
        }
        // Points exist only for positive durations, oldest first; find the entry for this point.
        int pos = mDataMapList.size() - 1;
        // Scans from the oldest entry and counts the positive entries. For index 1 with durations
        // [5, 0, 3, 4] from newest to oldest, it passes pos 3 (seen 0), stops at pos 2, and then
        // skips pos 1 because it is zero.
        for (int seen = 0; pos >= 0; pos--) {
            if (mDataMapList.get(pos).getDuration() > 0 && seen++ == index) {
                break;
            }
        }
        ChartModel m = mDataMapList.get(pos);
        int[] location = new int[2];
        getLocationInWindow(location);
        // A point in the lower half of the view gets the popup above it, and one in the upper half
        // gets it below, so the popup stays inside the chart.
        if (screenPointList.get(index).y > (this.getHeight() / 2)) {
            // 弹出框整体内容设置
            mPopTxtCalendar_up.setText(Helper.formatPopupDate(m.mStartCalendar));
            // Unit suffix: type 2 gets ℃, type 1 gets KG, and every other type gets 天.
            mPopTxtDay_up.setText(m.getContent(type) + (type == 2 ? "℃" : (type == 1 ? "KG" : "天")));

            mPopupView_up.measure(0, 0);
            mPopViewWidth_up = mPopupView_up.getMeasuredWidth();
            mPopViewHeight_up = mPopupView_up.getMeasuredHeight();
            // Centres the popup on the point in window coordinates, with a further shift left of
            // one dp.
            int x = (int) (screenPointList.get(index).x + location[0]
                    - mPopViewWidth_up / 2 - getResources()
                    .getDisplayMetrics().density);
            // Puts the popup's bottom edge 6 dp above the point.
            int y = (int) (screenPointList.get(index).y + location[1]
                    - mPopViewHeight_up - 6
                    * getResources().getDisplayMetrics().density);
            // 整体layout背景
            mPopupView_up.setBackgroundDrawable(getResources().getDrawable(
                    R.color.bg_transparent));

            mPopupWindow = new PopupWindow(mPopupView_up,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background drawable, together with focusable, lets the popup take focus and close
            // when the user touches outside it.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setFocusable(true);
            mPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            mPopupWindow.setOnDismissListener(new UpPopupDismissListener(this));
            try {
                // showAtLocation can throw IllegalStateException when the view cannot host a
                // window. It is only logged, so no popup appears.
                mPopupWindow.showAtLocation(this, Gravity.NO_GRAVITY, x, y);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        } else {
            mPopTxtCalendar_down.setText(Helper.formatPopupDate(m.mStartCalendar));
            mPopTxtDay_down.setText(m.getContent(type) + (type == 2 ? "℃" : (type == 1 ? "KG" : "天")));

            mPopupView_down.measure(0, 0);
            mPopViewWidth_down = mPopupView_down.getMeasuredWidth();
            mPopViewHeight_down = mPopupView_down.getMeasuredHeight();
            // 整体layout背景
            mPopupView_down.setBackgroundDrawable(getResources().getDrawable(
                    R.color.bg_transparent));
            int x = (int) (screenPointList.get(index).x + location[0]
                    - mPopViewWidth_down / 2 - getResources()
                    .getDisplayMetrics().density);
            // Puts the popup's top edge 6 dp below the point.
            int y = (int) (screenPointList.get(index).y + location[1] + 6
                    * getResources().getDisplayMetrics().density);
            mPopupWindow = new PopupWindow(mPopupView_down,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setFocusable(true);
            mPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            mPopupWindow
                    .setOnDismissListener(new DownPopupDismissListener(this));
            try {
                mPopupWindow.showAtLocation(this, Gravity.NO_GRAVITY, x, y);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        // Set only after a popup has been shown, so the 400 ms window is counted from this
        // display.
        lastTime = System.currentTimeMillis();

    }

    private void buildChartData(ChartViewTypeModel param) {
        Helper.log("-------chart-------line---------init");
        // Uses the list object from param directly, and the order is newest first. That is why the
        // last entry is taken as the oldest below.
        mDataMapList = param.mChartDatas;
        type = param.mChartType;

        if (type > 0) {
            // Day charts use a fixed 36 dp per x unit. Month charts keep the base class step.
            CHART_X_AXIS_STEP = (int) (36 * getResources().getDisplayMetrics().density);
            xPadding = 30;
        } else {
            xPadding = 300;
        }

        if (hasRecord()) {
            // 有数据
            minCalendar = mDataMapList.get(mDataMapList.size() - 1).mStartCalendar;
            // The axis spans the days from the oldest to the newest record, plus xPadding.
            CHART_X_AXIS_MAX = CalendarHelper.getDayDifference(minCalendar,
                    mDataMapList.get(0).mStartCalendar) + xPadding;
            if (type == 11) {
                CHART_Y_MIN = 34;
                CHART_Y_MAX = 42;
            } else if (type == 4) {
                CHART_Y_MIN = 0;
                CHART_Y_MAX = 100;
            } else {
                // The minimum ignores durations that are not positive, but the maximum takes every
                // entry. The bounds are then widened by 1 on each side so no point sits on an
                // edge.
                for (int i = 0; i < mDataMapList.size(); i++) {
                    if (mDataMapList.get(i).getDuration() > 0) {
                        CHART_Y_MIN = (int) Math.min(mDataMapList.get(i).getDuration(),
                                CHART_Y_MIN);
                    }
                    CHART_Y_MAX = (int) Math.max(mDataMapList.get(i).getDuration(),
                            CHART_Y_MAX);

                }
                CHART_Y_MIN = CHART_Y_MIN - 1;
                CHART_Y_MAX = CHART_Y_MAX + 1;
            }

        } else {
            // 没有数据
            if (type != -1) {
                // Fixed default Y ranges for each chart type, used only when there is nothing to
                // plot.
                switch (type) {
                    case 0:
                        CHART_Y_MIN = 21;
                        CHART_Y_MAX = 41;
                        break;
                    case 1:// 体重
                        CHART_Y_MIN = 36;
                        CHART_Y_MAX = 59;
                        break;
                    case 2:// 体温
                        CHART_Y_MIN = 36;
                        CHART_Y_MAX = 39;
                        break;
                    case 4:
                        CHART_Y_MIN = 0;
                        CHART_Y_MAX = 100;
                        break;
                    case 11:
                        CHART_Y_MIN = 34;
                        CHART_Y_MAX = 42;
                        break;
                    default:
                        CHART_Y_MIN = 2;
                        CHART_Y_MAX = 6;
                        break;
                }
            } else {
                CHART_Y_MIN = 2;
                CHART_Y_MAX = 6;
            }
            minCalendar = Calendar.getInstance();
            CHART_X_AXIS_MAX = xPadding;
        }
        // Makes the range at least 5 units wide, so with 7 labels and tagLength 1 the axis still
        // spans a usable range.
        if (CHART_Y_MAX - CHART_Y_MIN < 5) {// 设置一个最小的Y轴攻取范围
            CHART_Y_MAX = CHART_Y_MIN + 5;
        }

        // Splits the range into about five steps, rounding up. For a range of 12 this gives
        // ceil(2.4) = 3.
        tagLength = (int) Math.ceil((CHART_Y_MAX - CHART_Y_MIN) / 5.0);
        if (tagLength == 0) {
            tagLength = 1;
        }

        realPointList = new ArrayList<PointF>();
        for (int i = mDataMapList.size() - 1; i >= 0; i--) {
            if (mDataMapList.get(i).getDuration() > 0) {
                // Records are walked oldest first, so each search starts at lastestI rather than
                // 0. Slot j stands for minCalendar plus j minus 1 days.
                for (int j = lastestI; j < CHART_X_AXIS_MAX; j++) {
                    Calendar c = (Calendar) minCalendar.clone();
                    c.add(Calendar.DATE, j - 1);
                    //将数据的日期和控件的日期比较,如果相等，返回true,然后记录日期在控件x的那个位置
                    if (CalendarHelper.isSameDate(mDataMapList.get(i).mStartCalendar, c)) {
                        if (type > 0) {
                            // On the day axis, one x grid unit covers three days, to match
                            // X_LABEL_INTERVAL. Day slot 10 gives x = 3 before the offset and the
                            // extra 1.
                            float position = (j - 1) / 3f;
                            lastestI = (int) position;//记录最后一个有数据的x轴
                            // y is the number of tagLength steps above getFirstY(). A duration of
                            // 50 with first 48 and tagLength 3 gives about 0.67.
                            realPointList.add(new PointF(position + POINT_OFFSET + 1.0f, (mDataMapList
                                    .get(i).getDuration() - getFirstY())
                                    / (tagLength * 1f)));

                        } else {
                            // On the month axis, x is the record's month distance from
                            // minCalendar, in fractional months.
                            lastestI = (int) getStep(minCalendar,
                                    mDataMapList.get(i).mStartCalendar);
                            realPointList.add(new PointF(getStep(minCalendar,
                                    mDataMapList.get(i).mStartCalendar) + POINT_OFFSET,
                                    (mDataMapList.get(i).getDuration() - getFirstY())
                                            / (tagLength * 1f)));

                        }
                        // Each record yields at most one point. A record whose date is not found
                        // in the range adds none.
                        break;
                    }
                }
            }
        }

        Helper.log("-------chart-------line---------point-init-finish");
        if (type == 4) {
            // The Y grid uses a sixth of the base height for each step, 5 px less for type 4.
            // getScreenPoints then maps grid points to pixels with it.
            CHART_Y_AXIS_STEP = ChartViewBase.mHeight / 6 - 5;
        } else {
            CHART_Y_AXIS_STEP = ChartViewBase.mHeight / 6;
        }
        // Must run after the step sizes above are set. The label builders also depend on
        // minCalendar, type and tagLength being final by this point.
        screenPointList = getScreenPoints(realPointList);
        getXtimes();
        getYdatas();
        Helper.log("-------chart-------line---------finish");

    }

    /**
     * The same load as the other constructor, using the base class's default width.
     */
    public ChartViewLine(Context context, ChartViewTypeModel param,
                         OnResultListener listener) {
        super(context);
        startLoad(param, listener);
    }


}
