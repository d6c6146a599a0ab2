/*
 * A horizontally scrollable line chart view. The constructors scale the layout constants by screen
 * density and fix the plot rectangle pStart–pEnd. getScreenPoints turns data points into pixels
 * relative to that rectangle, and onDraw paints the grid, then the polyline and node bitmaps, then
 * passes pStart.x to an attached ChartViewX. Dragging shifts the rectangle, clamped at originX. A
 * short tap picks a node and hands its index to the subclass's showPopupWindow. screenPointList
 * must be assigned before the first draw, because drawChart reads it unconditionally.
 */
package com.velnenex.calendar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velnenex.calendar.R;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public abstract class ChartViewBase extends View {

	public String[] yDatas;
	public String[] xTimes;

	private int originX = 0;
	private int originY = 0;
	int CHART_NODE_R = 4;
	/**
	 * Pixels per y unit, recomputed in the constructors as mHeight divided by CHART_Y_AXIS_MAX.
	 */
	float CHART_Y_AXIS_STEP = 3f;// 1单位
	public final int CHART_Y_AXIS_MAX = 5;// 最大单位
	public int CHART_X_AXIS_STEP = 45;// x轴单位
	public int CHART_X_AXIS_MAX = 20;
	private static final int DEFAULT_FONT_SIZE = 12;
	/**
	 * The static sizes and paints below are shared by every instance, and each constructor
	 * overwrites them, so the last view built sets them for all.
	 */
	public static int CHART_FONT_SIZE = DEFAULT_FONT_SIZE;
	public static int mScreenWidth = 480;
	private static final int DEFAULT_HEIGHT = 118;
	public static int mHeight = DEFAULT_HEIGHT;
	/**
	 * -1 means no node is selected; drawChart uses this index to choose the selected bitmap.
	 */
	private int selectedIndex = -1;
	public PopupWindow mPopupWindow;
	public int rotateDegree = 0;
	public Point pStart = null;// 起点
	public Point pEnd = null;// 终点

	/**
	 * Data units, with x as a 1-based column and y in y-axis units; screenPointList holds the
	 * pixel positions derived from them.
	 */
	public List<PointF> realPointList = null; // 预期坐标
	private ChartViewX chartX;
	public List<PointF> screenPointList = null; // 重定位后的坐标
	public static Paint paint_xy_text;
	public static Paint paint_kd;
	public static Paint paint_line;
	private Bitmap nodeBitmap;
	private Bitmap selectedNodeBitmap;


	public View mPopupView_up;//向上的popupwindow
	public View mPopupView_down;//向下的popupwindow
	public TextView mPopTxtCalendar_up;
	public TextView mPopTxtDay_up;
	public TextView mPopTxtCalendar_down;
	public TextView mPopTxtDay_down;

	public int mPopViewWidth_up;
	public int mPopViewHeight_up;
	public int mPopViewWidth_down;
	public int mPopViewHeight_down;

	private float downX = 0f;
	private float scrollOffset = 0;
	private float deltaX = 0;
	private float anchorX = 0;
	private float lastTouchX = 0;
	private float downY=0 ;
	
	/**
	 * Timestamp for the 100 ms debounce in dismissPopupWindow.
	 */
	long lastTime=System.currentTimeMillis();

	public ChartViewBase(Context context) {
		super(context);
		initPopupViews();

		mScreenWidth = getResources().getDisplayMetrics().widthPixels;
		mHeight = (int) (DEFAULT_HEIGHT * getResources().getDisplayMetrics().density);
		// Integer division before widening: at density 2 mHeight is 236, so the step is 236 / 5 =
		// 47, not 47.2.
		CHART_Y_AXIS_STEP = mHeight / CHART_Y_AXIS_MAX;// 1单位
		// Scaled once per instance from its initial 45, so at density 2 each column is 90 px wide
		// and pEnd.x starts at 90 * 20 = 1800.
		CHART_X_AXIS_STEP = (int) (CHART_X_AXIS_STEP * getResources().getDisplayMetrics().density);// x轴单位
		CHART_FONT_SIZE = (int) (DEFAULT_FONT_SIZE * getResources().getDisplayMetrics().density);

		originX = (int) (originX * getResources().getDisplayMetrics().density);
		originY = (int) (originY * getResources().getDisplayMetrics().density);
		CHART_NODE_R = (int) (CHART_NODE_R * getResources().getDisplayMetrics().density);

		pStart = new Point(originX, originY);
		pEnd = new Point(originX + CHART_X_AXIS_STEP * CHART_X_AXIS_MAX, originY + mHeight);

		nodeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.trans);
		selectedNodeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.trans);
	}

	/**
	 * Here height is taken as pixels and is not scaled by density.
	 */
	public ChartViewBase(Context context, int height) {
		super(context);
		initPopupViews();

		mScreenWidth = getResources().getDisplayMetrics().widthPixels;
		mHeight = height;
		CHART_Y_AXIS_STEP = mHeight / CHART_Y_AXIS_MAX;// 1单位
		CHART_X_AXIS_STEP = (int) (CHART_X_AXIS_STEP * getResources().getDisplayMetrics().density);// x轴单位
		CHART_FONT_SIZE = (int) (DEFAULT_FONT_SIZE * getResources().getDisplayMetrics().density);

		originX = (int) (originX * getResources().getDisplayMetrics().density);
		originY = (int) (originY * getResources().getDisplayMetrics().density);
		CHART_NODE_R = (int) (CHART_NODE_R * getResources().getDisplayMetrics().density);

		pStart = new Point(originX, originY);
		pEnd = new Point(originX + CHART_X_AXIS_STEP * CHART_X_AXIS_MAX, originY + mHeight);

		nodeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.trans);
		selectedNodeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.trans);
	}

	/**
	 * Horizontal lines are stepped upward from the bottom edge, skipping the first one because the
	 * baseline is drawn separately at pEnd.y - 1. With mHeight 236 and step 47, y takes 236, 189,
	 * 142, 95, 48 and stops before 1, so lines appear at 189, 142, 95 and 48.
	 */
	private void drawGrid(Canvas canvas) {// 刻度
		Paint pGrid = new Paint();
		pGrid.setAntiAlias(true);
		pGrid.setColor(0xffe6e6e6);// 颜色
		int line_count = 0;

		// 横线，跳过最底部一条
		for (float y = pEnd.y; y >= pStart.y + 10; y -= CHART_Y_AXIS_STEP) {
			if (line_count != 0) {
				canvas.drawLine(originX, y, mScreenWidth, y, pGrid);
			}
			line_count++;
		}
		// Starts at pStart.x, which is negative after a leftward scroll, so columns move with the
		// data and off-screen lines are simply clipped.
		for (float x = pStart.x; x < mScreenWidth; x += CHART_X_AXIS_STEP)
			canvas.drawLine(x, pStart.y, x, pEnd.y, pGrid);
		// The y axis stays at x = 0 whatever the scroll position.
		canvas.drawLine(0, pStart.y, 0, pEnd.y, getXYtextPaint());
		canvas.drawLine(0, pEnd.y - 1, mScreenWidth, pEnd.y - 1, getXYtextPaint());
	}

	private void drawChart(Canvas canvas) {// 曲线
		for (int i = 1; i < screenPointList.size(); i++) {
			PointF fromPoint = screenPointList.get(i - 1);
			PointF nextPoint = screenPointList.get(i);
			canvas.drawLine(fromPoint.x, fromPoint.y, nextPoint.x, nextPoint.y, getLinePaint());
		}

		// Nodes are drawn after all segments so the bitmaps cover the line joints.
		for (int i = 0; i < screenPointList.size(); i++) {
			PointF point = screenPointList.get(i);
			if (i == selectedIndex) {
				canvas.drawBitmap(selectedNodeBitmap, point.x - selectedNodeBitmap.getWidth() / 2, point.y - selectedNodeBitmap.getHeight() / 2, new Paint());
			} else {
				canvas.drawBitmap(nodeBitmap, point.x - nodeBitmap.getWidth() / 2, point.y - nodeBitmap.getHeight() / 2, new Paint());
			}
		}
	}

	/**
	 * Created lazily, so the text size is whatever CHART_FONT_SIZE held on the first call.
	 */
	public static Paint getXYtextPaint() {
		if (paint_xy_text == null) {
			paint_xy_text = new Paint();
			paint_xy_text.setAntiAlias(true);
			paint_xy_text.setStyle(Paint.Style.STROKE);
			paint_xy_text.setColor(0xffa9a79b);
			paint_xy_text.setTextSize(CHART_FONT_SIZE);
			paint_xy_text.setTextAlign(Paint.Align.CENTER);
		}
		return paint_xy_text;
	}

	public void dismiss() {
		selectedIndex = -1;
		invalidate();
	}
	
	public void dismissPopupWindow(){
		// A call within 100 ms of the previous one does nothing, but lastTime is still refreshed,
		// so a burst of rapid calls keeps being skipped.
		if (System.currentTimeMillis() - lastTime > 100) { 
			if(mPopupWindow!=null){
				if(mPopupWindow.isShowing()){
					try {
						mPopupWindow.dismiss();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}		
				}

				// Clears the selection and redraws before the field is dropped, so the next popup
				// has to be assigned again.
				dismiss();
				mPopupWindow = null;
			}
		}
		lastTime = System.currentTimeMillis(); 
	}

	public Paint getKeduPaint() {
		if (paint_kd == null) {
			paint_kd = new Paint();
			paint_kd.setAntiAlias(true);
			paint_kd.setStyle(Paint.Style.STROKE);
			paint_kd.setColor(0xffa9a79b);
		}
		return paint_kd;
	}

	public Paint getLinePaint() {
		if (paint_line == null) {
			paint_line = new Paint();
			paint_line.setStyle(Paint.Style.STROKE);
			paint_line.setStrokeWidth(3);
			paint_line.setAntiAlias(true);
			paint_line.setColor(0xffc4db8d);
		}
		return paint_line;
	}

	public List<PointF> getScreenPoints(List<PointF> realPointList) {
		List<PointF> screenPointList = new ArrayList<PointF>();
		for (PointF realPoint : realPointList) {
			PointF screenPoint = new PointF(realPoint.x, realPoint.y);
			// Column 1 lands on pStart.x: with x = 3, step 90 and pStart.x 0, the pixel x is 180.
			// With y = 2, step 47 and pEnd.y 236, the pixel y is 142.
			screenPoint.x = pStart.x + (realPoint.x - 1) * CHART_X_AXIS_STEP;
			screenPoint.y = pEnd.y - realPoint.y * CHART_Y_AXIS_STEP;
			screenPointList.add(screenPoint);
		}
		return screenPointList;
	}

	public void jumpTo(int weekOffset) {
		// A positive weekOffset moves the content left by that many columns from its current
		// position.
		scrollOffset = -CHART_X_AXIS_STEP * weekOffset;
		// Unlike dragging, this shift is not clamped at originX, and it requires realPointList to
		// be set.
		pStart.x += scrollOffset;
		pEnd.x += scrollOffset;
		screenPointList = getScreenPoints(realPointList);
		invalidate();
	}

	public void jump2Today(){
		
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawGrid(canvas);
		drawChart(canvas);
		// Keeps the companion axis view aligned with the chart after every draw.
		if (chartX != null)
			chartX.Scroll(pStart.x);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		try{
			
			int actionId = event.getAction();
			switch (actionId) {
			case MotionEvent.ACTION_DOWN:
				// Stops the parent from intercepting the gesture so horizontal drags reach this
				// view until ACTION_UP releases it.
				getParent().requestDisallowInterceptTouchEvent(true);
				dismissPopupWindow();
				selectedIndex = -1;
				invalidate();
				downX = event.getX();
				lastTouchX = event.getX();
				anchorX = event.getX();
				downY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Offset since the previous event; adding it to the int pStart.x truncates the
				// fraction, so a 3.7 px move shifts the rectangle by 3 px.
				scrollOffset = event.getX() - lastTouchX;
				deltaX = event.getX() - anchorX;
				pStart.x += scrollOffset;
				pEnd.x += scrollOffset;
				// Prevents dragging past the left origin and restores the initial rectangle width.
				if (pStart.x >= originX) {
					pStart.x = originX;
					pEnd.x = originX + CHART_X_AXIS_STEP * CHART_X_AXIS_MAX;
					scrollOffset = 0;
				}
				screenPointList = getScreenPoints(realPointList);
				invalidate();
				lastTouchX = event.getX();
				break;
			case MotionEvent.ACTION_UP:
				try{
					deltaX=Math.abs(deltaX);
				}catch(Exception e){
					e.printStackTrace();
				}

				getParent().requestDisallowInterceptTouchEvent(false);
				// A horizontal movement under 20 px in either direction counts as a tap here.
				if(Math.abs(event.getX()-downX)<20){//认为是点击事件
					for (int i = 0; i < screenPointList.size(); i++) {
						PointF point = screenPointList.get(i);
						Rect rect=new Rect();
						int step=20;//20上下左右为判定边长
						rect.setEmpty();
						rect.set((int)(point.x)-step, (int)(point.y)-step, (int)(point.x)+step, (int)(point.y)+step);
	
						// Tests the last DOWN/MOVE x and the DOWN y against a 40 px square around
						// each node; the first node in list order that matches wins.
						if (rect.contains((int)lastTouchX, (int)downY)) {
							selectedIndex = i;
							invalidate();
							showPopupWindow(i);
							break;
						}
					}
				}
	
				deltaX = 0;
				anchorX = 0;
				break;
			}
			// Consumes every event; any exception makes the event unhandled instead.
			return true;
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}

	
	public void setChartX(ChartViewX chartViewX) {
		this.chartX = chartViewX;
	}
	
	/**
	 * Inflated once per instance, before the size fields are computed; each click listener gets
	 * this view.
	 */
	private void initPopupViews(){
		mPopupView_up=View.inflate(getContext(),
				R.layout.pop_up, null);	
		mPopTxtCalendar_up=(TextView)mPopupView_up.findViewById(R.id.pop_tv_calendar);
		mPopTxtDay_up=(TextView)mPopupView_up.findViewById(R.id.pop_tv_day);
		mPopupView_up.setOnClickListener(new PopupUpClickListener(this));
		
		mPopupView_down=View.inflate(getContext(),
				R.layout.pop_down, null);	
		mPopTxtCalendar_down=(TextView)mPopupView_down.findViewById(R.id.pop_tv_calendar);
		mPopTxtDay_down=(TextView)mPopupView_down.findViewById(R.id.pop_tv_day);
		mPopupView_down.setOnClickListener(new PopupDownClickListener(this));
		
		
	}

	/**
	 * Called from the tap handler after selectedIndex is set, with the index into screenPointList.
	 */
	public abstract void showPopupWindow(int index);
}
