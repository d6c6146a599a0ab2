/*
 * Builds a line chart of per-day values. Construction starts a background task that reads a
 * ChartViewTypeModel, fixes the y range, places one point per dated record and fills the x and y
 * label arrays, then calls the listener with null on the UI thread. loadChartData must set
 * minCalendar, CHART_X_AXIS_MAX and the point lists before getScreenPoints, getXtimes and
 * getYdatas run, since those read them. mPointDataIndexList stays parallel to realPointList, so
 * showPopupWindow can map a tapped point back to its record. lastestI links the point scan to
 * jump2Today.
 */
package com.velnenex.calendar.view;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.oblatia.app.common.util.Helper;
import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.listener.OnResultListener;
import com.velnenex.calendar.model.ChartModel;
import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.calendar.util.DateFormatUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 体温折线图
 */
@Deprecated
public class ChartViewLineTemperature extends ChartViewBase {
	private static final String TAG = "ChartViewLog";
	private static final int POINT_OFFSET = 10;
	private static final float DEFAULT_TAG_LENGTH = 3f;
	private static final int MONTH_STEP = 3;// 月份间隔
	/**
	 * Padding days added to the axis; loadChartData sets it to 30 before any axis or label array
	 * is sized from it.
	 */
	private int extraDays = 4;// 额外添加的天数

	public List<ChartModel> mDataMapList = new ArrayList<ChartModel>();

	/**
	 * Starts at extreme values so the first Math.min and Math.max in loadChartData take real
	 * record values.
	 */
	float CHART_Y_MIN = 1000f;
	float CHART_Y_MAX = 0f;

	int type = -1;
	public float tagLength = 1f;
	/**
	 * Whole part of the last placed point's x, in thirds of a day; the next date scan starts from
	 * it and jump2Today scrolls from it.
	 */
	public int lastestI = 0;
	/**
	 * Entry k is the mDataMapList index of point k in realPointList; both lists are rebuilt
	 * together.
	 */
	private List<Integer> mPointDataIndexList = new ArrayList<Integer>();
	float mFirstY = 0f;

	public ChartViewLineTemperature(Context context, ChartViewTypeModel model, int index, OnResultListener listener) {
		super(context, index);
		startLoad(model, listener);
	}

	public ChartViewLineTemperature(Context context, ChartViewTypeModel model, OnResultListener listener) {
		super(context);
		startLoad(model, listener);
	}

	private void startLoad(ChartViewTypeModel model, OnResultListener listener) {
		// loadChartData runs off the UI thread; the listener travels through execute so
		// onPostExecute can call it once loading ends.
		new LoadChartTask(model).execute(listener);
	}

	private class LoadChartTask extends AsyncTask<OnResultListener, Void, OnResultListener> {
		ChartViewTypeModel model = null;

		public LoadChartTask(ChartViewTypeModel model) {
			super();
			this.model = model;
		}

		@Override
		protected OnResultListener doInBackground(OnResultListener... params) {
			loadChartData(model);
			return params[0];
		}

		@Override
		protected void onPostExecute(OnResultListener result) {
			super.onPostExecute(result);
			// Runs on the UI thread after doInBackground, so the listener may touch views; it must
			// not be null.
			result.onResult(null);
		}

	}

	/**
	 * Day zero of the x axis: today when there are no records, otherwise the start date of the
	 * last list entry.
	 */
	Calendar minCalendar;

	String formatDate(Calendar calendar) {
		if (calendar == null) {
			calendar = Calendar.getInstance();
		}
		// The first call fixes the starting month, and a start on day 8 or later gets no label for
		// that partial month. For example, a first date on the 12th returns without a label, and
		// the first day of the next month inserts that month's name.
		if (lastMonth == -1) {// 初始化
			lastMonth = calendar.get(Calendar.MONTH);
			if (calendar.get(Calendar.DAY_OF_MONTH) >= 8) {
				return "";
			}
			insertX(getMonth(calendar));
		}
		// Each later month change adds one label to the next free xTimes slot; the return value is
		// always empty.
		if (calendar.get(Calendar.MONTH) != lastMonth) {// 下一个月份的开始
			lastMonth = calendar.get(Calendar.MONTH);
			insertX(getMonth(calendar));
		}
		return "";
	}

	String getMonth(Calendar calendar) {
		// Reads lastMonth, which formatDate updates before each call, so the name is that of the
		// month just entered.
		return monthNames[lastMonth];
	}

	public String formatCalendar(Calendar calendar) {
		if (calendar == null) {
			calendar = Calendar.getInstance();
		}
		return DateFormatUtil.getInstance().format("MM'月'dd'日'", calendar);
	}

	int lastMonth = -1;
	private String[] monthNames = { "一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月" };

	/**
	 * 获取两个日期相差的月数（含不足一月的小数部分）
	 */
	float getStep(Calendar state, Calendar endDate) {
		// Whole months come from the year and month fields, and the start day is ignored. E.g.
		// start 10 Jan, end 15 Mar of one year: 2 months, plus 15/31 below, about 2.48.
		float dimonth = (endDate.get(Calendar.YEAR) - state.get(Calendar.YEAR)) * 12
				+ (endDate.get(Calendar.MONTH) - state.get(Calendar.MONTH));
		// Adds the end day as a fraction of its month's length.
		dimonth = dimonth + (float) endDate.get(Calendar.DAY_OF_MONTH) / (endDate.getActualMaximum(Calendar.DAY_OF_MONTH) * 1.0f);
		return dimonth;
	}

	void getXtimes() {// 初始化x轴内容
		// One slot per axis column; insertX packs labels into the first null slots, and unused
		// slots stay null.
		xTimes = new String[CHART_X_AXIS_MAX + extraDays];
		Calendar calendar = (Calendar) minCalendar.clone();
		// Month mode starts nine months before day zero, on the first of that month.
		calendar.add(Calendar.MONTH, -9);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		for (int i = 0; i < CHART_X_AXIS_MAX + extraDays; i++) {
			// Day mode labels every third column i with the date i - extraDays days from
			// minCalendar; with 30 padding days, i = 0 is 30 days before it. The labels land in
			// consecutive slots.
			if (type > 0) {
				Calendar c = (Calendar) minCalendar.clone();
				c.add(Calendar.DAY_OF_YEAR, (i - extraDays));
				if (i % MONTH_STEP == 0) {
					LogUtils.logInfo("sys: Helper.getMonthDayLevel1(calendar)-------------》"+Helper.getMonthDayLevel1(c));
				insertX(Helper.getMonthDayLevel1(c));
				}
			} else {
				// Month mode walks day by day and lets formatDate insert a month name only when
				// the month changes.
				Calendar c = (Calendar) calendar.clone();
				c.add(Calendar.DAY_OF_YEAR, i);
				formatDate(c);
			}
		}
	}

	void getYdatas() {// 初始化y轴内容
		// Seven labels, for the six intervals that CHART_Y_AXIS_STEP divides the height into.
		yDatas = new String[6 + 1];
		for (int i = 0; i < yDatas.length; i++) {
			// E.g. a minimum of 36 and a step of 0.5 give 36.0, 36.5 and so on up to 39.0, as
			// strings.
			float fvalue = getFirstY() + i * tagLength;
			LogUtils.logInfoFormatted(TAG, (i + " " + tagLength + "," + fvalue + "," + getFirstY()));
			String value = fvalue + "";
			yDatas[i] = value;
		}
	}

	float getFirstY() {
		return CHART_Y_MIN;
	}

	void insertX(String value) {
		// If every slot is taken, the value is dropped without notice.
		for (int i = 0; i < xTimes.length; i++) {
			if (xTimes[i] == null) {
				xTimes[i] = value;
				return;
			}
		}
	}

	boolean hasRecord() {
		// A null or empty list, or one with no positive duration, counts as having no record.
		if (mDataMapList != null) {
			for (ChartModel chartModel : mDataMapList) {
				if (chartModel.getDuration() > 0) {
					return true;
				}
			}
		}
		return false;
	}

	private void loadChartData(ChartViewTypeModel model) {

		Helper.printLog("-------chart-------line---------init");
		mDataMapList = model.mChartDatas;
		type = model.mChartType;

    	// Column width of 36 dp, in pixels.
    	CHART_X_AXIS_STEP = (int) (36 * getResources().getDisplayMetrics().density);
		extraDays = 30;
		// Without records the chart shows a fixed 36 to 39 range over the 30 padding days from
		// today.
		if (!hasRecord()) {
			CHART_Y_MIN = 36;
			CHART_Y_MAX = 39;
			this.minCalendar = Calendar.getInstance();
			CHART_X_AXIS_MAX = extraDays;
		} else {
			// The axis spans from the last entry's date to the first entry's date, plus padding,
			// so the list is read with its earliest date last.
			minCalendar = mDataMapList.get(mDataMapList.size() - 1).mStartCalendar;
			CHART_X_AXIS_MAX = CalendarHelper.getDayDifference(minCalendar, mDataMapList.get(0).mStartCalendar) + extraDays;
			// Type 11 uses a fixed 34 to 42 range.
			if (type == 11) {
				CHART_Y_MIN = 34f;
				CHART_Y_MAX = 42f;
			} else {
				for (int i = 0; i < mDataMapList.size(); i++) {
					if (mDataMapList.get(i).getDuration() > 0) {
						CHART_Y_MIN = Math.min(mDataMapList.get(i).getDuration(), CHART_Y_MIN);
					}
					CHART_Y_MAX = Math.max(mDataMapList.get(i).getDuration(), CHART_Y_MAX);
				}
				CHART_Y_MIN = 36;
				// The int cast makes this whole-number division, so 37.6 becomes 376 / 10 = 37.
				CHART_Y_MIN = (int) (CHART_Y_MIN * 10) / 10;
				CHART_Y_MAX = (int) (CHART_Y_MAX * 10) / 10;
				// + 1 为了显示顶部有间隔
				CHART_Y_MAX = CHART_Y_MAX + 1;
				if (CHART_Y_MIN % 1 > 0.5) {
					CHART_Y_MIN = (CHART_Y_MIN / 1) + 0.5f;
				} else {
					CHART_Y_MIN = (CHART_Y_MIN / 1);
				}

				if (CHART_Y_MAX % 1 > 0.5) {
					CHART_Y_MAX = (CHART_Y_MAX / 1) + 0.5f;
				} else {
					CHART_Y_MAX = (CHART_Y_MAX / 1);
				}
				// Doubles the span above the minimum. E.g. min 36 and max 37.6: the max is floored
				// to 37 and raised by 1 to 38, giving 36 + 2 * 2 = 40.
				CHART_Y_MAX = CHART_Y_MIN + (CHART_Y_MAX - CHART_Y_MIN) * 2;// 上下留白
			}
		}
		// Half-degree unit, used both for the y labels and for turning values into point heights.
		tagLength = 0.5f;
		realPointList = new ArrayList<PointF>();
		mPointDataIndexList = new ArrayList<Integer>();
		Helper.printLog("-------chart-------line---------point-init");
		// Walks from the last (earliest) entry to the first, so points are added from left to
		// right.
		for (int i = mDataMapList.size() - 1; i >= 0; i--) {
			if (mDataMapList.get(i).getDuration() > 0) {
				for (int j = lastestI; j < CHART_X_AXIS_MAX; j++) {
					Calendar c = (Calendar) minCalendar.clone();
					// j - 1 is the day offset, so j = 1 is minCalendar itself.
					c.add(Calendar.DAY_OF_YEAR, (j - 1));
					if (CalendarHelper.isSameDate(mDataMapList.get(i).mStartCalendar, c)) {
						// E.g. a record 7 days after minCalendar matches at j = 8. That gives
						// pointX = 7/3 ≈ 2.33 and lastestI = 2, and the stored x is 2.33 + 11 =
						// 13.33.
						float pointX = (j - 1) / (float) MONTH_STEP;
						lastestI = (int) pointX;
						// Y is in half-degree units above the minimum: 37.2 with a minimum of 36
						// gives 2.4.
						PointF tP = new PointF(pointX + (POINT_OFFSET) + 1, (mDataMapList.get(i).getDuration() - getFirstY()) / (tagLength * (1f)));

						realPointList.add(tP);
						mPointDataIndexList.add(i);
						break;
					}
				}
			}
		}
		Helper.printLog("-------chart-------line---------point-init-finish");
		// Six intervals match the seven y labels.
		CHART_Y_AXIS_STEP = mHeight / 6;
		// Needs realPointList complete and CHART_Y_AXIS_STEP set first.
		screenPointList = getScreenPoints(realPointList);// 按照y轴刻度定位点的位置，保存在screenPointList中
		getXtimes();
		getYdatas();
		Helper.printLog("-------chart-------line---------finish");
	}

	@Override
	public void jump2Today() {
		// The scroll target is lastestI + 10, pulled back a few columns: lastestI 20 gives 30 - 6
		// = 24, and lastestI 3 gives 13 - 5 = 8.
		int i = lastestI + POINT_OFFSET;
		if (type > 0) {
			if (lastestI > 4) {
				i = i - 4 - 2;
			} else {
				i = i - 5;
			}
			jumpTo(i);
		} else {
			if (lastestI > 4) {
				i = i - 4 - 2;
			} else {
				i = i - 5;
			}
			jumpTo(i);
		}
	}

	@Override
	public void showPopupWindow(int i) {// popwind
		dismissPopupWindow();
		// Calls within 400 ms of the previous call are ignored. lastTime is updated below even
		// then, so rapid taps keep being dropped.
		if (System.currentTimeMillis() - lastTime > 400) {
			// Screen point i maps to the list entry recorded when the point was added.
			ChartModel data = mDataMapList.get(mPointDataIndexList.get(i));

			int[] location = new int[2];
			this.getLocationInWindow(location);

			// Points in the lower half of the view get the popup above them, the others below.
			if (screenPointList.get(i).y > (this.getHeight() / 2)) {
				mPopTxtCalendar_up.setText(Helper.getDateText(data.mStartCalendar));
				// The unit suffix follows the type: 2 gives ℃, 1 gives KG, any other type 天.
				mPopTxtDay_up.setText(data.getContent(type) + (type == 2 ? "℃" : type == 1 ? "KG" : "天"));

				mPopupView_up.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
				mPopViewWidth_up = mPopupView_up.getMeasuredWidth();
				mPopViewHeight_up = mPopupView_up.getMeasuredHeight();

				// Centres the popup on the point, 1 dp further left, and lifts it by its own
				// height plus 6 dp.
				int x = (int) ((screenPointList.get(i).x + location[0] - mPopViewWidth_up / 2 - getResources().getDisplayMetrics().density));
				int y = (int) ((screenPointList.get(i).y + location[1] - mPopViewHeight_up - 6 * getResources().getDisplayMetrics().density));

				mPopupView_up.setBackgroundDrawable(getResources().getDrawable(R.color.bg_transparent));
				mPopupWindow = new PopupWindow(mPopupView_up, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
				mPopupWindow.setFocusable(true);
				mPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
				mPopupWindow.setOnDismissListener(new PopupUpDismissListener(this));
				try {
					// An IllegalStateException from showing is printed, and the popup is not
					// shown.
					mPopupWindow.showAtLocation(this, Gravity.NO_GRAVITY, x, y);
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			} else {
				mPopTxtCalendar_down.setText(Helper.getDateText(data.mStartCalendar));
				mPopTxtDay_down.setText(data.getContent(type) + (type == 2 ? "℃" : type == 1 ? "KG" : "天"));

				mPopupView_down.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
				mPopViewWidth_down = mPopupView_down.getMeasuredWidth();
				mPopViewHeight_down = mPopupView_down.getMeasuredHeight();

				mPopupView_down.setBackgroundDrawable(getResources().getDrawable(R.color.bg_transparent));

				int x = (int) ((screenPointList.get(i).x + location[0] - mPopViewWidth_down / 2 - getResources().getDisplayMetrics().density));
				// Places the popup 6 dp below the point.
				int y = (int) ((screenPointList.get(i).y + location[1] + 6 * getResources().getDisplayMetrics().density));

				mPopupWindow = new PopupWindow(mPopupView_down, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
				mPopupWindow.setFocusable(true);
				mPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
				mPopupWindow.setOnDismissListener(new PopupDownDismissListener(this));
				try {
					mPopupWindow.showAtLocation(this, Gravity.NO_GRAVITY, x, y);
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}
		}
		lastTime = System.currentTimeMillis();
	}

	/**
	 * Starts at construction time, so taps in the first 400 ms after creation open nothing.
	 */
	long lastTime = System.currentTimeMillis();
}
