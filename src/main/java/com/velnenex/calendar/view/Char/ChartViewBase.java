/*
 * Draws a horizontally scrollable bar chart: one rounded-top bar per ChartModel in mDataMapList,
 * its height taken from the parallel screenPointList in value units scaled by CHART_Y_AXIS_STEP,
 * plus measure icons, value text, a tap-selected popup, a coloured x-axis band and two rows of
 * date labels. The constructor fixes the pixel geometry from screen height, density and area, and
 * type then picks the drawing variant. onTouchEvent drags, flings or snaps the scroll back inside
 * the content width and toggles selection on a tap. Paints are created lazily into fields and
 * reused across frames.
 */
package com.velnenex.calendar.view.Char;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import com.oblatia.app.common.skin.OnNotifationListener;
import com.oblatia.app.common.util.Helper;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.love.LoveAnalysisLandscapeActivity;
import com.velnenex.calendar.activity.period.MenstrualAnalysisLandscapeActivity;
import com.velnenex.calendar.model.ChartModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Every column i shares one geometry: its left edge is ChartViewY.width + startX +
 * CHART_X_AXIS_STEP * (i + 1) + columnGap * i and it is columnGap wide, so columns repeat every
 * step + gap pixels. With density 2 that is 60 + 50, putting column 0 at ChartViewY.width + 60 and
 * column 1 at ChartViewY.width + 170. Drawing, tap hit-testing, jump2Today and the scroll limits
 * each repeat this formula, so a change must be made in all of them.
 */
public abstract class ChartViewBase extends View
{
	private static final String LOG_TAG = "ChartViewBase";

	/**
	 * Static, so it is shared by every chart view; each constructor overwrites it with density *
	 * 13.
	 */
	public static float CHART_FONT_SIZE = 13;

	private static final int DEFAULT_FONT_DP = 13;

	private static final int DEFAULT_CHART_HEIGHT = 118;

	/**
	 * Plot height in pixels, from pStart.y down to the baseline pEnd.y. Static: the most recently
	 * constructed view sets it for all instances.
	 */
	public static int mHeight = DEFAULT_CHART_HEIGHT;

	/**
	 * Set by the constructor to mHeight minus 35 density units.
	 */
	public int mHeight_Last = DEFAULT_CHART_HEIGHT;

	/**
	 * Static like mHeight; replaced by the display width in pixels at construction and used as the
	 * visible width for scroll limits and band extents.
	 */
	public static int mScreenWidth = 480;

	private static final int DEFAULT_OFFSET = 0; // in dp

	// start X
	public int startX = DEFAULT_OFFSET;

	// start Y
	public int startY = DEFAULT_OFFSET;

	/**
	 * Pixels per value unit on the y axis, mHeight / 5, so a value of 5 (CHART_Y_AXIS_MAX) reaches
	 * the top of the plot; with mHeight 400 it is 80, and a value of 2.5 gives a bar top at pEnd.y
	 * - 200.
	 */
	public int CHART_Y_AXIS_STEP = 3;

	public final int CHART_Y_AXIS_MAX = 5;

	/**
	 * Starts as 30 dp and is converted to pixels once in the constructor; the int compound
	 * assignment truncates, so 30 * 1.5 gives 45.
	 */
	public int CHART_X_AXIS_STEP = 30;

	/**
	 * Number of x steps used to place pEnd.x.
	 */
	public int CHART_X_AXIS_MAX = 20;

	private Context appContext;

	public String[] xTimes;

	public String[] yDatas;

	/**
	 * Bounds of txt_size measured at 10 density units; its height pushes the second label row
	 * below the date row.
	 */
	public Rect rect_X_day = new Rect();

	public Paint paint_line, paint_X_line;

	public Paint paint_x_text;

	public Paint paint_x_xian;

	public Paint paint_xy_text;

	public Paint paint_xLove_text;

	public Paint paint_gray_rect;

	public Paint paint_green_line;

	public Paint paint_yellow_rect;
	
	public Paint paint_backgroup_rect;

	public Paint paint_x_p;

	public Paint paint_kd; // 数值

	public Paint paint_xy_ovulation_text;

	public int standard_color;// 标准线

	public int safe_color; // 安全期颜色

	public int emmenia_color; // 易孕颜色

	public int pregnant_color; // 建议备孕时间颜色

	public int pregnanting_color; // 备孕中颜色

	public int pregnanting_huifu_color; // 备孕中恢复时间

	public int p_color;

	public String txt_size; // 用于测量 x 轴日期文字高度

	/**
	 * Index of the bar whose popup text is shown, or -1 for none; tapping the same bar again
	 * clears it.
	 */
	private int selectedIndex = -1;

	public int rotateDegree = 0;

	/**
	 * Top-left corner of the plot; pEnd.y is the baseline that every bar and value is measured up
	 * from.
	 */
	public Point pStart = null;

	public Point pEnd = null;

	/**
	 * Screen y of max_value, recomputed at the start of each onDraw; the background bars and the
	 * tap hit areas run from here down to the baseline.
	 */
	float max_y;

	/**
	 * Bar heights in y value units, read by index in step with mDataMapList, so it must hold at
	 * least as many entries.
	 */
	public List<Float> screenPointList = null;

	float max_value = 0;

	/**
	 * A value of 0 suppresses the dashed average line.
	 */
	float average_value = 0; // 平均线

	/**
	 * Bar width, and also the extra spacing added per column; given in dp and scaled by density in
	 * the constructor.
	 */
	private int columnGap = 25; //single柱状图间隔

	private Bitmap bitmapNormal;

	private Bitmap bitmapPredictive;// 预测

	private Bitmap bitmapLove;// 爱爱

	private Bitmap bitmapCondom;// 套套

	private Bitmap bitmapAcyeterion;// 药

	private Bitmap bitmapVitro;// 体外

	private Bitmap bitmapSuggest; // 建议加爱

	private Bitmap bitmapDefault; // 没有任何措施

	private Bitmap bitmapSpare;

	private Bitmap bitmapExtra;

	/**
	 * Icon sizes from the decoded bitmaps; icons sit love_height above the baseline and value text
	 * sits love_height above the bar top.
	 */
	public int love_height;

	public int love_width;

	public int love_medicine_height;

	/**
	 * One model per column; its size drives len and the number of bars drawn.
	 */
	public List<ChartModel> mDataMapList = new ArrayList<ChartModel>();

	public Rect rect_day = new Rect();

	public Rect rect_content = new Rect();

	public int height;

	/**
	 * 1 or 2 selects the drawing variant; with the default -1 the type-specific band and label
	 * offsets are skipped.
	 */
	public int type = -1;

	/**
	 * Accelerometer rotation system setting, read once at construction; 1 means enabled and lets a
	 * double tap open the landscape screen.
	 */
	private int autoRotate;

	/**
	 * Column count, refreshed from mDataMapList in each onDraw and used for the scroll width.
	 */
	public int len = 0;// 数据长度

	private float lastX = 0;

	/**
	 * Accumulated drag distance kept within 0..count_width; jump2Today also sets it.
	 */
	private float scrollOffset = 0;

	private float tapX = 0.0f;

	private float pressStartX = 0.0f;

	private float downX = 0;

	private float downY = 0;

	private int gestureState = 0;

	private int pendingCount = 0;

	// The previous location of the finger from a move event.
	private float lastMoveX;

	/**
	 * Y of ACTION_DOWN; vertical drift of more than 50 px from it hands the gesture back to the
	 * parent.
	 */
	private float downStartY;

	// For managing velocity scrolling.
	private VelocityTracker velocityTracker = null;

	/**
	 * Drives fling and snap-back animations; computeScroll advances it each frame.
	 */
	private Scroller scroller;

	private static boolean isFlagSet;

	/**
	 * Static, so one listener is shared by every chart view; it is notified on a double tap.
	 */
	private static OnNotifationListener notifationListener;

	public static void setNotifitionListenner(OnNotifationListener listener)
	{
		ChartViewBase.notifationListener = listener;
	}

	/**
	 * Time of the previous ACTION_DOWN; a new one within 200 ms counts as a double tap.
	 */
	long lastTime = 0;

	long currentTime = 0;

	/**
	 * Display density, except that 1.0 is replaced by 1.5; every dp value here is multiplied by
	 * this.
	 */
	private float density;

	/**
	 * area selects the layout: 1 reserves 33.5 density units under the plot and sets the
	 * average-line colour, 2 reserves 40 and sets the period colours. Any other area leaves
	 * txt_size null, and measuring it then throws, so only 1 and 2 can be passed.
	 */
	public ChartViewBase(Context context, int screenHeight, int area)
	{
		super(context);
		height = screenHeight;
		appContext = context;
		// Read once; later changes to the system setting are not seen by this view.
		autoRotate = android.provider.Settings.System.getInt(appContext.getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 0);
		scroller = new Scroller(appContext);
		mScreenWidth = getResources().getDisplayMetrics().widthPixels;
		density = getResources().getDisplayMetrics().density;
		// Exact comparison: only a density of exactly 1.0 is raised, so on such screens all later
		// dp conversions use 1.5.
		if (density == 1.0)
			density = 1.5f;
		if (area == 1)
		{
			// Example: screen height 600 at density 2 gives mHeight 600 - 67 = 533.
			mHeight = (int) (screenHeight - density * 33.5);
			standard_color = context.getResources().getColor(R.color.red_b);
			mHeight_Last = (int) (mHeight - density * 35);
			txt_size = "2014";

		}
		else if (area == 2)
		{
			mHeight = (int) (screenHeight - density * 40);
			safe_color = SkinManager.getInstance().getColor(R.color.colour_g);
			emmenia_color = SkinManager.getInstance().getColor(R.color.red_a);
			pregnant_color = SkinManager.getInstance().getColor(R.color.colour_h);
			pregnanting_color = 0xFF5BDCE5;
			pregnanting_huifu_color = 0xFF0FBCFC;
			p_color = SkinManager.getInstance().getColor(R.color.colour_d);
			txt_size = "日";
			mHeight_Last = (int) (mHeight - density * 35);
		}

		Paint paint = new Paint();
		paint.setTextSize(10 * density);
		paint.getTextBounds(txt_size, 0, txt_size.length(), rect_X_day);
		// Integer division; with mHeight 533 the step is 106.
		CHART_Y_AXIS_STEP = mHeight / 5;
		// Uses the display density directly rather than the adjusted field, so on a density-1.0
		// screen the step stays 30 while other sizes use 1.5.
		CHART_X_AXIS_STEP *= appContext.getResources().getDisplayMetrics().density; // dp -> pixel
		CHART_FONT_SIZE = density * DEFAULT_FONT_DP;
		// startX and startY are 0 here, so these products stay 0.
		startX *= density;
		startY *= density;
		columnGap *= density;
		pStart = new Point(startX, startY);
		// pEnd.y, the baseline, sits mHeight below startY.
		pEnd = new Point(startX + CHART_X_AXIS_STEP * CHART_X_AXIS_MAX, startY + mHeight);
		// All ten bitmaps decode the same resource, so every icon and the popup measurements share
		// one size.
		bitmapNormal = BitmapFactory.decodeResource(getResources(), R.drawable.trans);
		bitmapPredictive = BitmapFactory.decodeResource(getResources(), R.drawable.trans);
		bitmapLove = BitmapFactory.decodeResource(getResources(), R.drawable.trans);
		bitmapCondom = BitmapFactory.decodeResource(getResources(), R.drawable.trans);
		bitmapAcyeterion = BitmapFactory.decodeResource(getResources(), R.drawable.trans);
		bitmapVitro = BitmapFactory.decodeResource(getResources(), R.drawable.trans);
		bitmapSuggest = BitmapFactory.decodeResource(getResources(), R.drawable.trans);
		bitmapDefault = BitmapFactory.decodeResource(getResources(), R.drawable.trans);
		bitmapSpare = BitmapFactory.decodeResource(getResources(), R.drawable.trans);
		bitmapExtra = BitmapFactory.decodeResource(getResources(), R.drawable.trans);
		love_height = bitmapCondom.getHeight();
		love_width = bitmapCondom.getWidth();
		love_medicine_height = bitmapAcyeterion.getHeight();
	}

	/**
	 * While an animation runs, the Scroller reports a new position each frame; scrollTo applies it
	 * and postInvalidate requests another frame, which calls back here until the Scroller
	 * finishes.
	 */
	@Override
	public void computeScroll()
	{
		if (scroller.computeScrollOffset())
		{
			// 调用scrollTo重新滚动位置
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			// 必须调用该方法，否则不一定能看到滚动效果
			postInvalidate();
		}
		super.computeScroll();
	}

	/**
	 * Scroll extent shared by the gesture code. flingToBounds stores the full content width here,
	 * while snapToDestination and ACTION_MOVE store it minus the screen width, and ACTION_MOVE
	 * only fills it while it is still 0, so its meaning depends on which ran last.
	 */
	int count_width = 0;

	/**
	 * @param toRight
	 *            是否滚到最右边
	 */

	private void flingToBounds(boolean toRight, int velocityX, int velocityY)
	{
		// Content width is the left margin plus len columns of step + gap plus one trailing step.
		// Example: ChartViewY.width 100, len 10, step 60, gap 50 and a 1080 px screen give 100 +
		// 600 + 500 + 60 = 1260, so maxX is 180; narrower content gives maxX 0.
		final int nowScrollX = getScrollX();
		count_width = ChartViewY.width + startX + len * CHART_X_AXIS_STEP + len * columnGap + CHART_X_AXIS_STEP; // 总宽
		LogUtils.logInfoFormatted(LOG_TAG, "-->count_width:" + count_width + "----->mScreenWidth:" + mScreenWidth);
		final int maxX = count_width >= mScreenWidth ? count_width - mScreenWidth : 0; // 可以滚动的宽度
		final int minX = 0;
		LogUtils.logInfoFormatted(LOG_TAG, "-->nowScrollX:" + nowScrollX + "----->minX:" + maxX + "--->maxX:" + minX);
		// 在这个范围内滚动
		if (nowScrollX >= minX && nowScrollX <= maxX)
		{
			if (toRight)
			{
				//手指快速向左滑动
				if (nowScrollX + minX > maxX)
				{
					int dx = Math.abs(maxX - nowScrollX);
				}
			}
			else if (nowScrollX + minX < 0)
			{
				int dx = Math.abs(minX - nowScrollX);
			}
			// Velocities are negated because a rightward finger movement must decrease scrollX;
			// fling clamps the end position to minX..maxX.
			scroller.fling(getScrollX(), getScrollY(), -velocityX, -velocityY, minX, maxX, 0, 0);
		}
		else if (nowScrollX > maxX)
		{//在 x轴范围的右边
			int dx = maxX - nowScrollX;
			LogUtils.logInfoFormatted(LOG_TAG, "--》dx:" + (dx));
			// Duration equals the distance in pixels taken as milliseconds, so 70 px back takes 70
			// ms.
			scroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx));
		}
		else if (nowScrollX < minX)
		{ // 在x轴范围的左边
			int dx = minX - nowScrollX;
			LogUtils.logInfoFormatted(LOG_TAG, "2--》dx:" + (dx));
			scroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx));
		}
		// Invalidating starts the computeScroll loop that plays the animation.
		invalidate();
	}

	/**
	 * Drops the cached paints; the lazy getters recreate each one on its next use, so drawing
	 * after this still works.
	 */
	public void destory()
	{
		paint_kd = null;
		paint_xy_ovulation_text = null;
		paint_x_p = null;
		paint_x_text = null;
		paint_line = null;
		paint_yellow_rect = null;
		paint_gray_rect = null;
		paint_backgroup_rect = null;
		paint_green_line = null;
		paint_X_line = null;
		paint_xLove_text = null;
		paint_xy_text = null;
		paint_x_xian = null;
	}

	// 柱状图、测量图标、数值、x 轴色条及选中气泡
	private void drawDataBars(Canvas canvas)
	{
		// All positions are in content coordinates; the framework shifts the canvas by the scroll,
		// so nothing here subtracts getScrollX.
		int size = mDataMapList.size();
		int left = ChartViewY.width + startX;
		// Bars end at pEnd.y - 1, the same y as the axis line drawn by drawXBackground.
		int bottom = pEnd.y - 1;
		for (int i = 0; i < size; i++)
		{
			float pointValue = screenPointList.get(i).floatValue();
			ChartModel model = mDataMapList.get(i);
			int stepGap = i * columnGap;
			int stepSum = CHART_X_AXIS_STEP * (i + 1);
			// Each coloured segment runs from the previous bar's right edge to this bar's right
			// edge; the last one goes a further screen width plus one step, so the line continues
			// past the final bar when scrolled to the end.
			int lineRight = left + stepSum + columnGap * (i + 1) + (i == size - 1 ? mScreenWidth + CHART_X_AXIS_STEP : 0);
			int barLeft = left + stepSum + stepGap;
			// Value to pixels: with baseline 533, value 2 and step 106, the bar top is 533 - 212 =
			// 321.
			float barTop = pEnd.y - pointValue * CHART_Y_AXIS_STEP;
			float evaluateTop;
			// A duration of -1 marks a model without an evaluated value; evaluateTop then stays -1
			// and no evaluated bar is drawn.
			if (model.getmEvaluateDuration() != -1.0F)
			{
				evaluateTop = pEnd.y - model.getmEvaluatescreenPoint() * CHART_Y_AXIS_STEP;
			}
			else
			{
				evaluateTop = -1.0F;
			}
			// Value text sits one icon height above the bar top.
			float textY = barTop - love_height;
			int barRight = barLeft + columnGap;
			int barCenter = barLeft + columnGap / 2;
			// Centres the icon horizontally within the bar.
			int iconLeft = (columnGap - love_width) / 2 + barLeft;
			if (type == 2)
			{
				Paint lovePaint = getLovePaint();
				// Without an evaluation one light bar is drawn; with one, the light evaluated bar
				// is drawn first and the darker actual bar over it, so the actual value stays
				// visible where they overlap.
				if (model.getmEvaluateDuration() == -1.0F)
				{
					Path path = createBubblePath(barLeft, barTop, barRight, bottom);
					lovePaint.setShader(new LinearGradient(barLeft, barTop, barLeft, bottom, Color.parseColor("#ffffc8d4"),
							Color.parseColor("#ffffe7ec"), Shader.TileMode.CLAMP));
					canvas.drawPath(path, lovePaint);
				}
				else
				{
					// 评估值
					lovePaint.setShader(new LinearGradient(barLeft, evaluateTop, barLeft, bottom,
							Color.parseColor("#ffffc8d4"), Color.parseColor("#ffffe7ec"), Shader.TileMode.CLAMP));
					canvas.drawPath(createBubblePath(barLeft, evaluateTop, barRight, bottom), lovePaint);
					lovePaint.setShader(new LinearGradient(barLeft, barTop, barLeft, bottom, Color.parseColor("#ffff6183"),
							Color.parseColor("#fffbb5e8"), Shader.TileMode.CLAMP));
					canvas.drawPath(createBubblePath(barLeft, barTop, barRight, bottom), lovePaint);
				}
			}
			else
			{
				getRectBackGroupPaint();
				// Other types first fill a background bar up to max_y, the tallest value, so every
				// column shows the full range behind its own bar.
				canvas.drawPath(createBubblePath(barLeft, max_y, barRight, bottom), getRectBackGroupPaint());
				// Predicted entries and recorded ones get different gradients.
				if (model.isPredictiveMenstrual)
				{
					Paint rectGrayPaint = getRectGrayPaint();
					rectGrayPaint.setShader(new LinearGradient(barLeft, barTop, barRight, bottom,
							Color.parseColor("#ffff6183"), Color.parseColor("#fffbb5e8"), Shader.TileMode.CLAMP));
					canvas.drawPath(createBubblePath(barLeft, barTop, barRight, bottom), rectGrayPaint);
				}
				else
				{
					getRectYellowPaint().setShader(new LinearGradient(barLeft, barTop, barRight, bottom,
							Color.parseColor("#ffffc8d4"), Color.parseColor("#ffffe7ec"), Shader.TileMode.CLAMP));
					canvas.drawPath(createBubblePath(barLeft, barTop, barRight, bottom), getRectYellowPaint());
				}
			}
			// Icon choice: no measures gives the default icon; otherwise acyeterion, then condom,
			// then vitro wins, in that order. The suggest icon is drawn on top of whichever was
			// chosen.
			if (!model.sexingTakeMeasures())
			{
				canvas.drawBitmap(bitmapDefault, iconLeft, bottom - love_height, new Paint());
			}
			else if (model.mSexingAcyeterion)
			{
				canvas.drawBitmap(bitmapAcyeterion, iconLeft, bottom - love_medicine_height - 5, new Paint());
			}
			else if (model.mSexingCondom)
			{
				canvas.drawBitmap(bitmapCondom, iconLeft, bottom - love_height, new Paint());
			}
			else if (model.mSexingVitro)
			{
				canvas.drawBitmap(bitmapVitro, iconLeft, bottom - love_height, new Paint());
			}
			if (model.isSuggestLove)
			{
				canvas.drawBitmap(bitmapSuggest, iconLeft, bottom - love_height, new Paint());
			}
			// Value text is skipped for period_type 4 and for the selected bar, whose popup shows
			// the value instead. mDuration must parse as an int, or drawing throws.
			if (model.period_type != 4 && selectedIndex != i)
			{
				canvas.drawText(Integer.parseInt(model.mDuration) + (type == 1 ? "" : "%"), barCenter, textY,
						getKeduPaint());
			}
			if (type == 2)
			{
				int periodType = model.period_type;
				// Period type 1 or 3 maps to pregnant_color, 2 to emmenia_color, 4 to
				// pregnanting_color, 5 to pregnanting_huifu_color and anything else to safe_color.
				int lineColor = periodType != 1 && periodType != 3
						? periodType == 2 ? emmenia_color
						: periodType == 4 ? pregnanting_color : periodType == 5 ? pregnanting_huifu_color : safe_color
						: pregnant_color;
				int stepStart = CHART_X_AXIS_STEP * i;
				// For column 0 the segment starts a full screen width left of the origin, so
				// together with the extended last segment the coloured line spans the whole
				// scrollable area.
				int firstLeft = stepStart + stepGap - mScreenWidth;
				float lineY = bottom;
				canvas.drawLine(i == 0 ? (float) firstLeft : left + stepStart + stepGap, lineY, lineRight, lineY,
						getXLovePaint(lineColor, CHART_FONT_SIZE));
			}
		}
		// Popup for the selected bar: the chosen bitmap is only measured, to centre the two text
		// lines on the column and place them above the bar top; for types other than 1 and 2
		// nothing is drawn.
		if (selectedIndex != -1)
		{
			ChartModel model = mDataMapList.get(selectedIndex);
			Bitmap bitmap = null;
			if (type == 1)
			{
				if (model.isPredictiveMenstrual)
				{
					bitmap = bitmapPredictive;
				}
				else
				{
					bitmap = bitmapNormal;
				}
			}
			else if (type == 2)
			{
				bitmap = bitmapLove;
			}
			if (bitmap != null)
			{
				String content = model.content;
				// Models with no measures, or with any of the three named measures, show desc
				// instead of content.
				if (!model.sexingTakeMeasures() || model.mSexingAcyeterion || model.mSexingCondom || model.mSexingVitro)
				{
					content = model.desc;
				}
				Paint contentPaint = new Paint();
				contentPaint.setTextSize(density * 12);
				contentPaint.getTextBounds(content, 0, content.length(), rect_content);
				Paint dayPaint = new Paint();
				String dayText = mDataMapList.get(selectedIndex).mDuration + "天";
				dayPaint.setTextSize(density * 20);
				dayPaint.getTextBounds(dayText, 0, dayText.length(), rect_day);
				int dayWidth = rect_day.width();
				int contentWidth = rect_content.width();
				int bitmapWidth = bitmap.getWidth();
				int dayOffset = (bitmapWidth - dayWidth) / 2;
				int contentOffset = (bitmapWidth - contentWidth) / 2;
				// Same column formula as the bars, shifted by half a bar so the popup width is
				// centred on it.
				int popLeft = ChartViewY.width + startX + CHART_X_AXIS_STEP * (selectedIndex + 1)
						+ selectedIndex * columnGap + columnGap / 2 - bitmapWidth / 2;
				float pointValue = screenPointList.get(selectedIndex).floatValue();
				int bitmapHeight = bitmap.getHeight();
				float popY = pEnd.y - pointValue * CHART_Y_AXIS_STEP;
				canvas.drawText(content, popLeft + contentOffset, popY - bitmapHeight / 4 - bitmapHeight / 20,
						getPopSuggestTxtHintPaint());
				canvas.drawText(model.mDuration + (type != 1 ? "%" : "天"), dayOffset + popLeft,
						popY - bitmapHeight / 2 - bitmapHeight / 6, getPopTxtHintPaint());
			}
		}
	}

	/**
	 * Draws the x-axis band and the average line. The band starts at the current scroll position
	 * tx; when the columns fit within a screen it ends at tx + screen width, otherwise at
	 * lineRight + tx, lineRight being one step per column plus one. Type 1 draws a top line, a
	 * filled strip down to one font height plus 10 density units below the baseline and a bottom
	 * line; type 2 fills from the baseline to the view height.
	 */
	private void drawXBackground(Canvas canvas)
	{
		//drawX
		float y_aver = pEnd.y - average_value * CHART_Y_AXIS_STEP;
		int num = mDataMapList.size();
		int xInterval = CHART_X_AXIS_STEP;
		int lineRight = xInterval + num * xInterval;
		int tx = getScrollX();//获取当前的x轴scroll的值
		int y = pEnd.y;
		int y_yinying_left = y - 1;
		int y_yinying_right = y + 1;
		int right = lineRight + tx;
		int last_x = mScreenWidth + tx;
		float y_rect_x = y + CHART_FONT_SIZE;
		float y_rect_y = y_rect_x + density * 10;

		// Example: 10 columns at step 60 give lineRight 660, so on a 1080 px screen the band spans
		// exactly the visible width.
		if ((lineRight < mScreenWidth))
		{//少于一个屏幕宽度

			if (average_value != 0)
			{
				drawAverageLine(tx, last_x, y_aver, canvas);
			}
			if (type == 1)
			{
				//x轴滑动抽屉
				//x线
				Paint line_x_Paint = getXPaint(CHART_FONT_SIZE);
				canvas.drawLine(tx, y_yinying_left, last_x, y_yinying_left, line_x_Paint);
				canvas.drawRect(tx, y_yinying_right, last_x, y_rect_y, getXRectPaint());
				canvas.drawLine(tx, y_rect_y, last_x, y_rect_y, getXPaint(density * 8));
			}
			else if (type == 2)
			{
				//drawX
				canvas.drawRect(tx, y_yinying_right, last_x, height, getXRectPaint());
			}

		}
		else
		{

			if (average_value != 0)
			{
				drawAverageLine(tx, right, y_aver, canvas);
			}
			if (type == 1)
			{
				Paint line_x_Paint = getXPaint(CHART_FONT_SIZE);//线
				canvas.drawLine(tx, y_yinying_left, right, y_yinying_left, line_x_Paint);
				canvas.drawRect(tx, y_yinying_right, right, y_rect_y, getXRectPaint());
				canvas.drawLine(tx, y_rect_y, last_x, y_rect_y, getXPaint(density * 8));
			}
			else if (type == 2)
			{
				canvas.drawRect(tx, y_yinying_right, right, height, getXRectPaint());
			}
		}
	}

	/**
	 * Draws the date row from xTimes centred under each bar and, when a model has year_calendar
	 * text, a second row beneath it. It reads mDataMapList.get(i) for every xTimes entry, so
	 * mDataMapList must be at least as long as xTimes. For type 2, period_type 3 columns get a
	 * rounded highlight rectangle behind white date text.
	 */
	private void drawXLabels(Canvas canvas)
	{
		int len = xTimes.length;
		float x = ChartViewY.width + startX;
		float y = 0;
		float _y1 = 0;
		float y_rect = 0;
		// Row offsets: date text one font height plus 3 (type 1) or 4 (type 2) density units below
		// the baseline; the second row one font height plus 12 density units below it, plus the
		// measured height of txt_size. Other types leave both at 0.
		if (type == 1)
		{
			y_rect = density * 12;
			y = pEnd.y + CHART_FONT_SIZE;
			y += density * 3;
			_y1 = pEnd.y + CHART_FONT_SIZE;// 日期字
			_y1 += density * 12;
		}
		else if (type == 2)
		{
			y_rect = density * 12;
			y = pEnd.y + CHART_FONT_SIZE;// y坐标
			y += density * 4;
			_y1 = pEnd.y + CHART_FONT_SIZE;// 日期字
			_y1 += y_rect;
		}

		//calender rectPadding 月经期日历背景
		float rectPadding_l_r = density * 5;
		float rectPadding_bottom = density * 3;
		float corner = density * 5;

		float y_rect_y_bg = rect_X_day.height();
		float y_rect_y = pEnd.y + CHART_FONT_SIZE / 2;// y坐标
		float y_rect_y_shadow = pEnd.y + CHART_FONT_SIZE / 2;// y坐标 阴影
		ChartModel model;
		for (int i = 0, stepSum, stepDiff; i < len; i++)
		{
			String xTime = xTimes[i];
			model = mDataMapList.get(i);
			String day = model.year_calendar;
			stepSum = CHART_X_AXIS_STEP * (1 + i);
			stepDiff = columnGap * i;
			x = ChartViewY.width + startX + stepSum + stepDiff;
			// Labels use centre-aligned paints, so this is the bar's middle.
			float columnCenter = x + columnGap / 2;

			if (model.period_type == 3 && type == 2)
			{
				// Measures the date at the chart font size to size the highlight from x to x plus
				// the text width, padded 8 density units on the left, 5 on the right and 3 below.
				Rect rect = new Rect();
				Paint paint = new Paint();
				paint.setTextSize(CHART_FONT_SIZE);
				paint.getTextBounds(xTime, 0, xTime.length(), rect);
				int txLeft = rect.width();
				int height = rect.height();
				float right = x + txLeft;
				int yTxtHeight = height;

				RectF r = new RectF(x - rectPadding_l_r - density * 3, y_rect_y, right + rectPadding_l_r,
						yTxtHeight + y_rect_y_shadow + rectPadding_bottom);
				canvas.drawRoundRect(r, corner, corner, getXPPaint()); // drawRect圆角
				canvas.drawText(xTimes[i], columnCenter, y, getXY_ovulation_textPaint(CHART_FONT_SIZE)); // 日期
			}
			else
			{
				canvas.drawText(xTimes[i], columnCenter, y, getXYtextPaint(CHART_FONT_SIZE)); // 日期
			}

			if (!StringUtils.isEmpty(day))
			{
				float dayY = _y1 + y_rect_y_bg;
				// getXtextPaint multiplies the size by density itself, so 10 and 12 are in dp.
				if (type == 1)
				{
					canvas.drawText(day, x + columnGap / 2, dayY, getXtextPaint(10));
				}
				else
				{
					canvas.drawText(day, x + columnGap / 2, dayY, getXtextPaint(12));
				}
			}
		}
	}

	/**
	 * Returns a new paint on every call, since drawDataBars sets a different gradient shader on it
	 * for each bar.
	 */
	@NonNull
	private Paint getLovePaint()
	{
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Style.FILL);
		paint.setTextSize(CHART_FONT_SIZE);
		paint.setTextAlign(Align.CENTER);
		return paint;
	}

	/**
	 * Scrolls so that column twomonago, or for type 1 the column seven before it, has its left
	 * edge at the view's left edge, but only when column twomonago's left edge lies beyond the
	 * first screen width. Example: ChartViewY.width 100, step 60, gap 50 and twomonago 20 give 100
	 * + 1260 + 1000 = 2360; for type 1 the target is column 13, at 100 + 840 + 650 = 1590.
	 */
	public void jump2Today(int twomonago)
	{
		int tx = ChartViewY.width + startX + CHART_X_AXIS_STEP * (twomonago + 1) + twomonago * columnGap;
		if (tx > mScreenWidth)
		{
			if (type == 1)
				lastX = ChartViewY.width + startX + CHART_X_AXIS_STEP * (twomonago - 7 + 1) + (twomonago - 7) * columnGap;
			else
				lastX = ChartViewY.width + startX + CHART_X_AXIS_STEP * (twomonago + 1) + twomonago * columnGap;
			// Keeps scrollOffset and lastX in step with the new scroll position.
			scrollOffset = lastX;
			scrollTo((int) scrollOffset, 0);
			invalidate();
		}
	}

	/**
	 * Recomputes len and max_y, which the bar pass and later tap hit-tests rely on, then draws in
	 * a fixed order: bars first, the axis band over their base next, and labels last so they stay
	 * on top of the band.
	 */
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		len = mDataMapList.size();
		max_y = pEnd.y - max_value * CHART_Y_AXIS_STEP;
		drawDataBars(canvas);
		drawXBackground(canvas);
		// x axis
		drawXLabels(canvas);
	}

	/**
	 * Handles drag, fling, snap-back, tap selection and double tap. Any exception is printed and
	 * turned into a false return; on ACTION_DOWN that stops the rest of the gesture from reaching
	 * this view.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		try
		{
			// The tracker lives from the first event until ACTION_UP recycles it, collecting every
			// movement for the release velocity.
			if (velocityTracker == null)
			{
				velocityTracker = VelocityTracker.obtain();
			}
			velocityTracker.addMovement(event);

			float x = event.getX();
			float y = event.getY();

			switch (event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
				{
					// Keeps the parent from taking the horizontal drag; ACTION_MOVE gives it back
					// on vertical movement.
					getParent().requestDisallowInterceptTouchEvent(true);
					currentTime = System.currentTimeMillis();
					// Two downs under 200 ms apart are a double tap: the listener is told false
					// and, with auto-rotate on, the landscape screen for the current type is
					// opened.
					if ((currentTime - lastTime) < 200)
					{
						if (notifationListener != null)
						{
							notifationListener.onNitifation(false);
						}

						if (type == 1 && autoRotate == 1)
						{
							Helper.startActivity(appContext, MenstrualAnalysisLandscapeActivity.class);
						}
						else if (type == 2 && autoRotate == 1)
						{
							Helper.startActivity(appContext, LoveAnalysisLandscapeActivity.class);
						}
					}
					lastTime = currentTime;
					// keep track of start location
					lastX = event.getX();
					downX = event.getX();
					pressStartX = event.getX();
					downY = event.getY();
					lastMoveX = x;
					downStartY = y;
					// Stops any running fling so the finger takes over from the current position.
					scroller.forceFinished(true);
				}
					break;
				case MotionEvent.ACTION_MOVE:
				{
					// Moving the finger left lowers x and gives a positive dx, which reveals
					// content further right.
					int dx = (int) (lastMoveX - x);
					scrollBy(dx, 0);
					if (Math.abs((int) (downStartY - y)) > 50)
						getParent().requestDisallowInterceptTouchEvent(false);
					lastMoveX = x;
					if (count_width == 0)
					{
						count_width = ChartViewY.width + startX + len * CHART_X_AXIS_STEP + len * columnGap
								- mScreenWidth + CHART_X_AXIS_STEP; // 总宽
					}
					// scrollOffset moves opposite to the finger and is clamped to 0..count_width.
					scrollOffset -= (event.getX() - lastX);
					if (scrollOffset < 0)
					{
						scrollOffset = 0;
						lastX = 0;
					}
					else if (scrollOffset >= count_width)
					{
						scrollOffset = count_width;
						lastX = count_width;
					}
					lastX = event.getX();
					invalidate();
				}
					break;
				case MotionEvent.ACTION_UP:
				{
					getParent().requestDisallowInterceptTouchEvent(false);
					// Velocity in pixels per 800 ms, the unit SNAP_VELOCITY is compared in.
					velocityTracker.computeCurrentVelocity(800);// 获得x轴方向的滑动速度
					int initialVelocityX = (int) velocityTracker.getXVelocity();
					int initialVelocityY = (int) velocityTracker.getYVelocity();
					LogUtils.logInfoFormatted(LOG_TAG, "velocityX:" + initialVelocityX);
					// A fast right swipe flings toward smaller scrollX and a fast left swipe
					// toward larger; slower releases only snap back when out of bounds.
					if (initialVelocityX > SNAP_VELOCITY)
					{//手指快速向右滑动
						flingToBounds(false, initialVelocityX, initialVelocityY);
					}
					else if (initialVelocityX < -SNAP_VELOCITY)
					{//手指快速向左滑动
						flingToBounds(true, initialVelocityX, initialVelocityY);
					}
					else
					{
						snapToDestination();
					}
					if (velocityTracker != null)
					{
						velocityTracker.recycle();
						velocityTracker = null;
					}
					gestureState = 0;
					// A release within 10 px of the down position counts as a tap: the down point,
					// moved into content coordinates by the scroll, is tested against each column
					// from max_y to the baseline, and the first hit toggles selection.
					if (Math.abs(event.getX() - downX) < 10)
					{
						Rect rt;
						int tx = ChartViewY.width + startX;
						for (int i = 0, stepSum, stepGap; i < screenPointList.size(); i++)
						{
							stepSum = CHART_X_AXIS_STEP * (i + 1);
							stepGap = columnGap * i;
							rt = new Rect(tx + stepSum + stepGap, (int) max_y, tx + stepSum + stepGap + columnGap,
									pEnd.y - 1);

							if (rt.contains((int) (Math.abs(getScrollX()) + downX), (int) downY))
							{
								if (selectedIndex == i)
								{
									selectedIndex = -1;
								}
								else
								{
									selectedIndex = i;
								}
								invalidate();
								break;
							}
						}
					}
					pressStartX = 0.0f;
					tapX = 0.0f;
				}
					break;
				// A cancelled gesture gets no fling, only a return inside bounds.
				case MotionEvent.ACTION_CANCEL:
					snapToDestination();
					gestureState = 0;
					break;
				default:
					break;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * Public and static, so all chart views share one threshold, in pixels per 800 ms.
	 */
	public static int SNAP_VELOCITY = 600;

	/**
	 * Animates back to 0 when scrolled left of the content, or to the last position that still
	 * fills the screen when scrolled past it; inside those bounds it does nothing. Example: 1260
	 * px of content on a 1080 px screen gives maxX 180, so scrollX 250 returns by 70 px over 70
	 * ms.
	 */
	private void snapToDestination()
	{
		int scrollX = getScrollX();
		LogUtils.logInfoFormatted(LOG_TAG, "snapToDestination---nowScrollX--->" + (scrollX));
		count_width = ChartViewY.width + startX + len * CHART_X_AXIS_STEP + len * columnGap - mScreenWidth
				+ CHART_X_AXIS_STEP;
		int maxX = count_width;

		LogUtils.logInfoFormatted(LOG_TAG, "snapToDestination---maxX--->" + (maxX));
		// Content narrower than the screen gives a negative extent; flooring it at 0 pins the view
		// to the start.
		maxX = Math.max(maxX, 0);
		if (scrollX < 0)
		{
			int dx = 0 - scrollX;
			scroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx));
			invalidate();
		}
		else if (scrollX > maxX)
		{
			int dx = maxX - scrollX;
			scroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx));
			invalidate();
		}
	}

	/**
	 * 顶部圆角的柱状图路径
	 */
	@NonNull
	private Path createBubblePath(int x0, float y0, int x1, int y1)
	{
		// Corner size is 15 px when the bar height y1 - y0 exceeds 15, otherwise 7 px, but never
		// more than the bar height. Each top corner is a quadratic curve whose control point is the
		// square corner (x0,y0) or (x1,y0); the sides and bottom are straight.
		int curveSize = (y1 - y0 > 15) ? 15 : (int) Math.max(0, Math.min(7, y1 - y0));
		Path path = new Path();
		path.moveTo(x0, y0 + curveSize);
		path.quadTo(x0, y0, x0 + curveSize, y0);
		path.lineTo(x1 - curveSize, y0);
		path.quadTo(x1, y0, x1, y0 + curveSize);
		path.lineTo(x1, y1);
		path.lineTo(x0, y1);
		path.lineTo(x0, y0 + curveSize);
		path.close();
		return path;
	}

	/**
	 * Converts chart coordinates to pixels, x from pStart.x by CHART_X_AXIS_STEP and y up from the
	 * baseline by CHART_Y_AXIS_STEP, into new PointF objects so the input points are not changed.
	 * Example: (2, 1.5) with steps 60 and 80, pStart.x 0 and baseline 400 becomes (120, 280).
	 */
	public List<PointF> getScreenPoints(List<PointF> list)
	{
		List<PointF> results = new ArrayList<PointF>();
		for (Iterator<PointF> it = list.iterator(); it.hasNext();)
		{
			PointF point = it.next();
			PointF pf = new PointF(point.x, point.y);
			pf.x = pStart.x + point.x * CHART_X_AXIS_STEP;
			pf.y = pEnd.y - point.y * CHART_Y_AXIS_STEP;
			results.add(pf);
		}
		return results;
	}

	/**
	 * Draws a dashed horizontal line at y between the given x values; startX here is the parameter
	 * and hides the field of the same name.
	 */
	public void drawAverageLine(int startX, int endX, float y, Canvas canvas)
	{
		float lineW = density * 7;
		// Called so that paint_green_line exists; the dash effect is then set on that cached paint
		// and stays on it.
		Paint paint = getXYAveragetextPaint();

		Path path = new Path();

		// Equal dashes and gaps of 7 density units, started 50 px into the pattern.
		float intervals[] = new float[] { lineW, lineW, lineW, lineW };
		PathEffect effects = new DashPathEffect(intervals, 50);

		path.moveTo(startX, y);
		path.lineTo(endX, y);

		paint_green_line.setPathEffect(effects);
		canvas.drawPath(path, paint_green_line);
	}

	/**
	 * Cached value-text paint; its size is fixed at CHART_FONT_SIZE when first created.
	 */
	public Paint getKeduPaint()
	{
		if (paint_kd == null)
		{
			paint_kd = new Paint();
			paint_kd.setAntiAlias(true);
			paint_kd.setStyle(Style.STROKE);
			paint_kd.setColor(getResources().getColor(R.color.red_a));
			paint_kd.setTextSize(CHART_FONT_SIZE);
			paint_kd.setTextAlign(Align.CENTER);
		}
		return paint_kd;
	}

	/**
	 * Popup description text at 12 density units, cached in paint_suggest_line.
	 */
	public Paint getPopSuggestTxtHintPaint()
	{
		if (paint_suggest_line == null)
		{
			paint_suggest_line = new Paint();
			paint_suggest_line.setStyle(Style.STROKE);
			paint_suggest_line.setTextSize(density * 12);
			paint_suggest_line.setAntiAlias(true);
			paint_suggest_line.setColor(SkinManager.getInstance().getColor(R.color.black_at));
		}
		return paint_suggest_line;
	}

	public Paint paint_suggest_line;

	/**
	 * Popup value text at 20 density units. It shares paint_line with getTxtHintPaint, so
	 * whichever of the two runs first decides the size and colour both return until destory clears
	 * it.
	 */
	public Paint getPopTxtHintPaint()
	{
		if (paint_line == null)
		{
			paint_line = new Paint();
			paint_line.setStyle(Style.STROKE);
			paint_line.setTextSize(density * 20);
			paint_line.setAntiAlias(true);
			paint_line.setColor(SkinManager.getInstance().getColor(R.color.red_bt));
		}
		return paint_line;
	}

	/**
	 * Fill for the full-height background bars drawn behind bars of types other than 2.
	 */
	public Paint getRectBackGroupPaint()
	{
		if (paint_backgroup_rect == null)
		{
			paint_backgroup_rect = new Paint();
			paint_backgroup_rect.setAntiAlias(true);
			paint_backgroup_rect.setStyle(Style.FILL);
			paint_backgroup_rect.setColor(SkinManager.getInstance().getColor(R.color.black_h));
			paint_backgroup_rect.setTextSize(CHART_FONT_SIZE);
			paint_backgroup_rect.setTextAlign(Align.CENTER);
		}
		return paint_backgroup_rect;
	}

	/**
	 * Base paint for predicted bars; drawDataBars replaces its shader with a gradient for each
	 * bar.
	 */
	public Paint getRectGrayPaint()
	{
		// 填充预估月经期矩形颜色
		if (paint_gray_rect == null)
		{
			paint_gray_rect = new Paint();
			paint_gray_rect.setAntiAlias(true);
			paint_gray_rect.setStyle(Style.FILL);
			paint_gray_rect.setColor(SkinManager.getInstance().getColor(R.color.red_b));
			paint_gray_rect.setTextSize(CHART_FONT_SIZE);
			paint_gray_rect.setTextAlign(Align.CENTER);
		}
		return paint_gray_rect;
	}

	/**
	 * Base paint for recorded bars; its shader is likewise replaced for each bar.
	 */
	public Paint getRectYellowPaint()
	{
		// 填充月经期矩形颜色
		if (paint_yellow_rect == null)
		{
			paint_yellow_rect = new Paint();
			paint_yellow_rect.setAntiAlias(true);
			paint_yellow_rect.setStyle(Style.FILL);
			paint_yellow_rect.setColor(SkinManager.getInstance().getColor(R.color.red_f));
			paint_yellow_rect.setTextSize(CHART_FONT_SIZE);
			paint_yellow_rect.setTextAlign(Align.CENTER);
		}
		return paint_yellow_rect;
	}

	/**
	 * Returns the same cached paint_line as getPopTxtHintPaint; its 11-unit size and colour only
	 * apply if this runs first.
	 */
	public Paint getTxtHintPaint()
	{
		if (paint_line == null)
		{
			paint_line = new Paint();
			paint_line.setStyle(Style.STROKE);
			paint_line.setTextSize(density * 11);
			paint_line.setAntiAlias(true);
			paint_line.setColor(SkinManager.getInstance().getColor(R.color.white_a));
		}
		return paint_line;
	}

	/**
	 * Fill for the period_type 3 highlight rectangle; p_color is set only for area 2 and is
	 * otherwise 0.
	 */
	public Paint getXPPaint()
	{
		if (paint_x_p == null)
		{
			paint_x_p = new Paint();
			paint_x_p.setAntiAlias(true);
			paint_x_p.setStyle(Style.FILL);
			paint_x_p.setColor(p_color);
			paint_x_p.setTextAlign(Align.CENTER);
		}
		return paint_x_p;
	}

	/**
	 * The size argument only takes effect when the paint is first created; later calls return the
	 * cached paint unchanged.
	 */
	public Paint getXY_ovulation_textPaint(float textSizeSp)
	{
		if (paint_xy_ovulation_text == null)
		{
			paint_xy_ovulation_text = new Paint();
			paint_xy_ovulation_text.setAntiAlias(true);
			paint_xy_ovulation_text.setStyle(Style.STROKE);
			paint_xy_ovulation_text.setColor(Color.WHITE);
			paint_xy_ovulation_text.setTextSize(textSizeSp);// 字体大小
			paint_xy_ovulation_text.setTextAlign(Align.CENTER);// 日期对齐
		}
		return paint_xy_ovulation_text;
	}

	/**
	 * @param colorValue 线条颜色
	 * @param textSize 字体大小
	 * @return
	 */
	public Paint getXLovePaint(int colorValue, float textSize)
	{
		// Built anew on each call because the colour differs per segment; the stroke width of 2
		// density units sets the thickness of the coloured x-axis segments.
		paint_xLove_text = new Paint();
		paint_xLove_text.setAntiAlias(true);
		paint_xLove_text.setStyle(Style.FILL);
		paint_xLove_text.setColor(colorValue);
		paint_xLove_text.setTextSize(textSize);
		paint_xLove_text.setStrokeWidth(density * 2);
		paint_xLove_text.setTextAlign(Align.CENTER);
		return paint_xLove_text;
	}

	/**
	 * x 轴线条
	 * @return
	 */
	public Paint getXPaint(float textSize)
	{
		// textSize is used only on first creation, so the later call with density * 8 receives the
		// paint made with CHART_FONT_SIZE.
		if (paint_x_xian == null)
		{
			paint_x_xian = new Paint();
			paint_x_xian.setAntiAlias(true);
			paint_x_xian.setStyle(Style.STROKE);
			paint_x_xian.setColor(SkinManager.getInstance().getColor(R.color.xiyu_love_line));
			paint_x_xian.setTextSize(textSize);
			paint_x_xian.setTextAlign(Align.CENTER);
		}
		return paint_x_xian;
	}

	//x 滚动矩形线颜色
	public Paint getXRectPaint()
	{
		if (paint_X_line == null)
		{
			paint_X_line = new Paint();
			paint_X_line.setAntiAlias(true);
			paint_X_line.setStyle(Style.FILL);
			paint_X_line.setColor(SkinManager.getInstance().getColor(R.color.colour_k));
			paint_X_line.setTextSize(CHART_FONT_SIZE);
			paint_X_line.setTextAlign(Align.CENTER);
		}
		return paint_X_line;
	}

	public Paint getXYAveragetextPaint()
	{
		// Stroke 2 density units wide in standard_color, which only area 1 sets; with area 2 it
		// stays 0.
		if (paint_green_line == null)
		{
			paint_green_line = new Paint();
			paint_green_line.setStyle(Style.STROKE);
			paint_green_line.setStrokeWidth(density * 2);
			paint_green_line.setColor(standard_color);
		}
		return paint_green_line;
	}

	public Paint getXYtextPaint(float textSizeSp)
	{
		// Date-row paint; the size passed on the first call is kept.
		if (paint_xy_text == null)
		{
			paint_xy_text = new Paint();
			paint_xy_text.setAntiAlias(true);
			paint_xy_text.setStyle(Style.STROKE);
			paint_xy_text.setColor(SkinManager.getInstance().getColor(R.color.black_b)); // 日期
			paint_xy_text.setTextSize(textSizeSp);// 字体大小
			paint_xy_text.setTextAlign(Align.CENTER);// 日期对齐
		}
		return paint_xy_text;
	}

	/**
	 * New paint on each call; the argument is in dp and is multiplied by density here.
	 */
	public Paint getXtextPaint(float textSizeSp)
	{
		paint_x_text = new Paint();
		paint_x_text.setAntiAlias(true);
		paint_x_text.setStyle(Style.STROKE);
		paint_x_text.setColor(SkinManager.getInstance().getColor(R.color.black_b)); // 日期
		paint_x_text.setTextSize(textSizeSp * density);
		paint_x_text.setTextAlign(Align.CENTER);// 日期对齐
		return paint_x_text;
	}
}
