/*
 * Draws a horizontally scrollable line chart of an RCVDataModel on a grid, with one column per
 * data point, y-axis scale labels, bottom labels and a balloon fixed at the screen centre that
 * reads out the value under it. onDraw first calls computeLayout, which lazily computes row and
 * column sizes and caches point coordinates. It then paints the grid, a band or strip chosen by
 * dataType, the polyline with a gradient fill, the point markers, the labels and the balloon.
 * Touches change the view's own scrollX, and on release the view either flings through a Scroller
 * or snaps to the nearest column, with computeScroll applying the Scroller each frame. The cached
 * pointX, mPathSet, mCirclePathSet and fillPath are shared across frames and rebuilt only after
 * bottomPadding or pointX is cleared, which the reattach methods do.
 */
package com.velnenex.calendar.view.charview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import com.oblatia.framework.skin.SkinManager;
import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.model.RCVDataModel;

import java.text.DecimalFormat;

public class RChartView extends View {
	private Context context;
	private static final int MODE_IDLE = 0;
	private static final int MODE_ACTIVE = 1;
	/**
	 * Fling threshold in pixels per second, since onTouchEvent measures velocity over 1000 ms; it
	 * is public and static, so changing it affects every instance.
	 */
	public static int SNAP_VELOCITY = 600;
	
	private VelocityTracker velocityTracker = null;
	
	private float density;
	/**
	 * Pixel height of one grid row; stays zero until the first computeLayout divides the view
	 * height into gridRowCount plus bottomRowCount rows.
	 */
	private int rowHeight = 0;
	private int columnWidth = 0;
	/**
	 * Extra left shift for every point, set to one columnWidth, so point i lands at
	 * columnWidth*(i+2).
	 */
	private int offsetX = 0;
	private int bottomRowCount = 3;
	/**
	 * Height of the bottom label strip; zero is the flag that makes computeLayout recompute all
	 * metrics and drop the cached points and paths.
	 */
	private int bottomPadding = 0;
	private int labelOffset = 5;
	private int gridRowCount = 20;
	private int backgroundColorId = R.color.bg_transparent;
	private int primaryColorId = R.color.red_a;
	/**
	 * Y of the model's defaultValue placed one row lower on screen than computeLayout would place
	 * a point with that value; only the first segment path moves there.
	 */
	private float baselineY = 0f; 
	/**
	 * Drag-tracked scroll estimate, clamped between -2 and size-2 columns; the real scroll comes
	 * from scrollBy, and this value only feeds mScrollLeft.
	 */
	private float scrollPosition = 0f;
	private float bottomY;
	/**
	 * Point x coordinates in content pixels, built by computeLayout and shared by the path,
	 * marker, label, cycle and balloon drawing.
	 */
	private float[] pointX;
	private float[] pointY;
	private float lastTouchX = 0f;
	/**
	 * Columns per view width, also used as the number of extra columns on each side when sizing
	 * the grid and the scroll range.
	 */
	private int paddingColumns = 8;
	/**
	 * Starts as the display width and is replaced by the view width in computeLayout; the scroll
	 * limits subtract twice this value, so they only line up with the columns after layout has
	 * run.
	 */
	private int screenWidth = 480;
	private float clickSlop = 5f;// 多少像素定义评判点击与滑动
	private float downX = 0f;
	protected boolean mIsPressd = false;
	protected boolean mScrollLeft = false;// 标志是否向左滚动
	
	Drawable fadeDrawable; 
	Scroller scroller;
	
	private Paint gridPaint;
	private Paint pathPaint;
	private Paint darkPathPaint;
	private Paint outlinePaint;
	private Paint balloonPaint;
	private Paint balloonTextPaint;
	private Paint balloonShadowPaint;
	private Paint pointFillPaint;
	private Paint pointStrokePaint;
	private Paint emptyPointPaint;
	private Paint labelPaint;
	private Paint subLabelPaint;
	private Paint cyclePaint;
	private Paint unitPaint;
	
	private RCVDataModel dataModel;
	private OnValueChangedListener valueChangedListener;
	private OnPressedListener pressedListener;
	private DecimalFormat valueFormat;
	protected Path[] mPathSet;// 折线
	protected Path[] mCirclePathSet;// 底部cycle
	private Path fillPath;
	float maxWidth = 0f;
	/**
	 * Set by drawBalloonIndicator to one past the point at or left of the balloon centre; the
	 * balloon tap handler subtracts one to get that point back.
	 */
	private int selectedIndex = 0;
	private int coverRedColor;// 红色
	private int coverBlueColor;// 蓝色
	private int coverGreenColor;// 绿色
	private int coverGrayColor;// 灰色
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn until a model is attached; every draw step below reads dataModel
		// without its own null check.
		if(dataModel == null){
			return;
		}
		// Any exception in layout or drawing, for example pointX[0] on an empty model, is printed
		// and the rest of that frame is skipped.
		try {
			LogUtils.logInfoFormatted(LOG_TAG,"------>onDraw");
			computeLayout();
			canvas.drawColor(SkinManager.getInstance().getColor(backgroundColorId));
			// Later layers paint over earlier ones, so the grid must come first and the balloon
			// last.
			drawGrid(canvas);
			// dataType 2 gets BMI colour bands behind the line, 3 only sets the balloon subtitle,
			// and every other type gets the coloured strip along the bottom axis.
			if(dataModel.dataType == 2){//体重
				drawCover(canvas);
			}else if(dataModel.dataType == 3){//孕期
				
				// Overwrites any subtitle given through setBalloonSubTitle on every frame;
				// drawBalloonIndicator then uses weightDes per point for this type anyway.
				balloonSubTitle = "孕期体重";
			}else{
				drawCycleLine(canvas);
			}
			drawPath(canvas);
			drawPathCircle(canvas);
			drawBottomLables(canvas);
			drawUnitLables(canvas);
			drawBalloonIndicator(canvas);
			drawOverlay(canvas);
			// Updated after drawing, so the visibility windows in the draw methods use the
			// previous frame's scroll; with 60 px columns and scrollX 300 it becomes 5.
			firstVisibleIndex = (getScrollX() / columnWidth);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 根据速度惯性滑动,超出范围则回弹
	 * @param toLeft
	 * @param velocityX
	 * @param velocityY
	 */
	private void snapToScreen(boolean toLeft, int velocityX, int velocityY) {
		// Scroll range: minX, -2 columns, centres point 0, and maxX reduces to (size-3) columns
		// once screenWidth equals eight columns, which centres the last point; 10 points with 60
		// px columns give -120 to 420.
		int viewWidth = (dataModel.getSize() + paddingColumns * 2) * columnWidth;
		int minX = columnWidth * -2;
		int maxX = viewWidth - columnWidth * 3 - screenWidth * 2;
		LogUtils.logInfoFormatted(LOG_TAG,"snapToScreen-->getScrollX:" + getScrollX() +"-->viewWidth" + viewWidth + "-->minX:" + minX+ "-->maxX:" + maxX);
		// Inside the range the Scroller flings, clamped to the range, and an AlignRunnable for
		// this view is posted to run two seconds later.
		if (getScrollX() <= maxX && getScrollX() >= minX) {
			if (!toLeft) {
			        int dx = -1000; 
			        int absDx =  Math.abs(dx); 
			        if(getScrollX() + dx < minX){  
			         	dx = minX - getScrollX();  
			            absDx =  Math.abs(dx); 
			        }  
			        LogUtils.logInfoFormatted(LOG_TAG,"--》右边滑动dx:" + dx);  
			} else {
				 int dx = 1000; 
				 int absDx =  Math.abs(dx); 
		            if(dx + getScrollX() > maxX){  
		            	dx= maxX - getScrollX();  
		            	absDx =  Math.abs(dx); 
		            }  
		            LogUtils.logInfoFormatted(LOG_TAG,"--》左边滑动dx:" + dx); 
			}
	        // Velocity is negated because a finger moving right, with positive velocity, must
	        // lower scrollX.
	        scroller.fling(getScrollX(), getScrollY(),
	        		-velocityX, -velocityY,
     				minX, maxX,
     				0, 0);
        	postDelayed(new AlignRunnable(this), 2000);
		}
		//超过上限则回弹
		else if(getScrollX() < minX){
			int dx = minX - getScrollX();
			LogUtils.logInfoFormatted(LOG_TAG,"--》dx:" + dx);
			int absDx =  Math.abs(dx); 
			scroller.startScroll(getScrollX(), 0, dx, 0, absDx); 
			
		
		//超过底部则回弹    
		}else if(getScrollX() > maxX){
			int dx = maxX - getScrollX();
			LogUtils.logInfoFormatted(LOG_TAG,"2--》dx:" + dx);
			int absDx =  Math.abs(dx); 
			// 执行动画
			scroller.startScroll(getScrollX(), 0, dx, 0, absDx); 
		}
		// The redraw leads to computeScroll, which applies the Scroller's position frame by frame.
		invalidate();
	}
	
	private void initPaints() {
		// Reads the context field, so every constructor assigns it before calling this method.
		fadeDrawable = ContextCompat.getDrawable(context, R.drawable.fade_red);
		// Every size below is scaled by the display density.
		density = getResources().getDisplayMetrics().density;
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		scroller = new Scroller(context);
		gridPaint = new Paint();
		gridPaint.setTextSize(15f * density);
		gridPaint.setColor(SkinManager.getInstance().getColor(R.color.red_e));
		
		pathPaint = new Paint();
		pathPaint.setStyle(Paint.Style.STROKE);
		pathPaint.setStrokeWidth(1.5f * density);
		pathPaint.setColor(SkinManager.getInstance().getColor(R.color.red_a));
		pathPaint.setAntiAlias(true);
		
		// The copy keeps style, stroke width and anti-aliasing from pathPaint, so only the colour
		// and width are overridden.
		darkPathPaint = new Paint(pathPaint);
		darkPathPaint.setColor(SkinManager.getInstance().getColor(R.color.black_at));
		darkPathPaint.setStrokeWidth(1.5f * density);
		
		outlinePaint = new Paint();
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setStrokeWidth(2.5f * density);
		outlinePaint.setColor(SkinManager.getInstance().getColor(R.color.black_d));
		outlinePaint.setAntiAlias(true);
		
		balloonPaint = new Paint();
		balloonPaint.setStyle(Paint.Style.FILL);
		balloonPaint.setStrokeWidth(2f * density);
		balloonPaint.setColor(SkinManager.getInstance().getColor(primaryColorId));
		balloonPaint.setAntiAlias(true);
		
		balloonShadowPaint = new Paint(balloonPaint);
		balloonShadowPaint.setColor(SkinManager.getInstance().getColor(R.color.rcharview_balloon_indicator_shadow_color));
		
		balloonTextPaint = new Paint();
		balloonTextPaint.setTextSize(10f * density);
		balloonTextPaint.setColor(SkinManager.getInstance().getColor(R.color.red_bt));
		
		pointFillPaint = new Paint();
		pointFillPaint.setStyle(Paint.Style.FILL);
		pointFillPaint.setStrokeWidth(0.5f * density);
		pointFillPaint.setColor(SkinManager.getInstance().getColor(R.color.white_a));
		pointFillPaint.setTextSize(15f * density);
		pointFillPaint.setAntiAlias(true);// 去掉锯齿
		
		pointStrokePaint = new Paint();
		pointStrokePaint.setStyle(Paint.Style.STROKE);
		pointStrokePaint.setStrokeWidth(1.5f * density);
		pointStrokePaint.setColor(SkinManager.getInstance().getColor(R.color.red_a));
		pointStrokePaint.setAntiAlias(true);// 去掉锯齿
		
		emptyPointPaint = new Paint(pointStrokePaint);
		emptyPointPaint.setColor(SkinManager.getInstance().getColor(R.color.black_d));
		
		labelPaint = new Paint();
		labelPaint.setColor(SkinManager.getInstance().getColor(R.color.black_d));
		labelPaint.setTextSize(12f * density);
		labelPaint.setAntiAlias(true);// 去掉锯齿
		
		subLabelPaint = new Paint(labelPaint);
		subLabelPaint.setTextSize(10f * density);
		
		// Balloon values show at most two decimals without trailing zeros: 36.50 prints as 36.5
		// and 60.0 as 60.
		valueFormat = new DecimalFormat("#0.##");
		
		coverBlueColor = SkinManager.getInstance().getColor(R.color.rcharview_cover_range_blue);
		coverRedColor = SkinManager.getInstance().getColor(R.color.rcharview_cover_range_red);
		coverGreenColor = SkinManager.getInstance().getColor(R.color.rcharview_cover_range_green);
		coverGrayColor = SkinManager.getInstance().getColor(R.color.rcharview_cover_range_gray);
		
		cyclePaint = new Paint();
		cyclePaint.setStyle(Paint.Style.STROKE);
		cyclePaint.setStrokeWidth(2.5f * density);
		
		unitPaint = new Paint(labelPaint);
		unitPaint.setTextSize(15f * density);
		getViewTreeObserver().addOnGlobalLayoutListener(new LayoutChangeListener(this));
	}
	
	/**
	 * 计算图表的相关坐标
	 */
	private void computeLayout() {
		try {
			// Integer division: a height of 460 gives rowHeight 460/23 = 20, bottomPadding 60 and
			// bottomY 400; with 470 the leftover 10 px lies between the last grid line at 400 and
			// bottomY at 410.
			if (bottomPadding == 0) {
				rowHeight = getHeight() / (gridRowCount + bottomRowCount);
				bottomPadding = rowHeight * bottomRowCount;
				bottomY = getHeight() - bottomPadding;
				
				// Eight columns per view width, so a 480 px wide view has 60 px columns.
				columnWidth = getWidth() / paddingColumns;
				offsetX = columnWidth;// 偏移量,一个columnWidth
				screenWidth = getWidth();
				// Cached points and paths depend on these metrics, so they are dropped whenever
				// the metrics are recomputed.
				pointX = null;
				mPathSet = null;
				mCirclePathSet = null;
			}
			
			// Points are built once per model and cached. The reattach methods and a metrics
			// recompute clear pointX, so attachDataModel on an already laid-out view keeps the old points.
			if (pointX == null) {
				pointX = new float[dataModel.getSize()];// x轴,点的个数
				pointY = new float[dataModel.getSize()];// y轴
				
				for (int i = 0; i < dataModel.getSize(); i++) {
					
					float y = 0;
					
					if (i == 0 && dataModel.booleansEmpty[i]) {
						y = dataModel.values[i] - dataModel.unitStartFrom;
					} else {
							y = dataModel.values[i] - dataModel.unitStartFrom;
					}
					float absy = 0;
					// Values below unitStartFrom are pinned to the bottom axis.
					if(y < 0){
						absy = bottomY ;
					}else{
					/* bottomPadding 为底部标签区域的高度 */
					absy = getHeight() - (y / dataModel.unitIncremental) * rowHeight - bottomPadding;
				}
					float yr = (dataModel.defaultValue - dataModel.unitStartFrom) / dataModel.unitIncremental;
					baselineY = getHeight() - yr * rowHeight - rowHeight * 2;
					
					// Equals columnWidth*(i+2): with 60 px columns point 0 is at 120 and point 1
					// at 180, so consecutive points are one column apart.
					pointX[i] = offsetX + (columnWidth * (i + 1));
					
					// Example with height 460, unitStartFrom 35, unitIncremental 0.1 and value
					// 36.5: y is 1.5, which is 15 rows or 300 px, so the point sits at 460 - 300 -
					// 60 = 100; points below bottomY are raised to it and points above the top are
					// put one row down.
					pointY[i] = absy;
					if(absy > (getHeight() - bottomPadding)){
						pointY[i] = (getHeight() - bottomPadding);
					}else if(absy < 0){
						pointY[i] = rowHeight;
					}else{
						pointY[i] = absy;
					}
				}
				
				// Runs only when points are rebuilt, so a new model or new metrics re-centre the
				// scroll on currentIndex.
				setSelection();
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Moves the scroll target so that point currentIndex sits under the balloon: scrollX
	 * (k-2)*columnWidth puts the view centre, four columns in, on point k at (k+2) columns. A
	 * single point goes to minX, and a negative currentIndex, -1 by default, goes to maxX, which
	 * centres the last point; the target is handed to scroller.setFinalX for computeScroll to
	 * apply.
	 */
	public void setSelection() {
		if (null == dataModel || dataModel.getSize() == 0){
			return;
		}
		int viewWidth = (dataModel.getSize() + paddingColumns * 2) * columnWidth;
		int minX = columnWidth * -2;
		int maxX = viewWidth - columnWidth * 3 - screenWidth * 2;
		// currentIndex 5 with 60 px columns gives scrollX 180, and the centre 240 + 180 = 420
		// equals pointX[5].
		int currentScrollX = (currentIndex - 2) * columnWidth;
		if (dataModel.getSize() == 1) {
			scroller.setFinalX(minX);
		}else if(currentIndex >= 0){
			scroller.setFinalX(currentScrollX);
		}else {
			scroller.setFinalX(maxX);
		}
		invalidate();
	}
	 
	// 对齐到网格,让滚动位置滑动到最近的网格线上
    final void alignToGrid() {
    	int minX = columnWidth * -2;
		int viewWidth = (dataModel.getSize() + paddingColumns * 2) * columnWidth;
		int maxX = viewWidth - columnWidth * 3 - screenWidth * 2;
		int curScrollX = getScrollX();
    	 if (curScrollX <= maxX && curScrollX >= minX) {
    		 int pianyi = getScrollX() - minX;
        	 int mode = pianyi % columnWidth;
        	 LogUtils.logInfoFormatted(LOG_TAG,"pianyi-->" + pianyi +"-->mode\ufffd\ufffd" + mode + "-->mGridWidth:" + columnWidth + "-->mGridWidth/2:" + (columnWidth /2 ));
        	 if(Math.abs(mode) >= columnWidth / 2){
        		 int dx = columnWidth - Math.abs(mode);
        		 scroller.startScroll(getScrollX(), 0, dx, 0, 250);
        			invalidate();
        	 }else{
        		 int dy = - Math.abs(mode);
        		 scroller.startScroll(getScrollX(), 0, dy, 0, 250);
        		 invalidate();
        	 }
         }
     }
    
    /* 超出范围则划回范围;在范围内则滑动到最近的网格线上 */
    private void snapToDestination() {
    	if(dataModel == null){
    		return;
    	}
        int curScrollX = getScrollX();
        int minX = columnWidth * -2;
		int viewWidth = (dataModel.getSize() + paddingColumns * 2) * columnWidth;
		// maxX is floored at 0 when the data is too short to fill the range; with 2 points and 60
		// px columns it would be -60 and becomes 0.
		int maxX = Math.max(viewWidth - columnWidth * 3- screenWidth * 2, 0);
		LogUtils.logInfoFormatted(LOG_TAG,"snapToDestination-->getScrollX:" + getScrollX() +"-->viewWidth\ufffd\ufffd" + viewWidth + "-->minX:" + minX+ "-->maxX:" + maxX);
    	if (curScrollX < minX) {
    		int dx = minX - curScrollX;
    		 // 执行动画
            scroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx)); 
           invalidate();
        } else if (curScrollX > maxX) {
        	int dx = maxX - curScrollX;
        	// With that floored range an overscroll past 0 returns to minX, the start position,
        	// not to 0.
        	dx = maxX == 0 ? (-curScrollX + minX) : dx;
       		scroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx));
       		invalidate();
        } else if (curScrollX <= maxX && curScrollX >= minX){
        	 int pianyi = getScrollX() - minX;
        	 int mode = pianyi % columnWidth;
        	 LogUtils.logInfoFormatted(LOG_TAG,"pianyi-->" + pianyi +"-->mode\ufffd\ufffd" + mode + "-->mGridWidth:" + columnWidth + "-->mGridWidth/2:" + (columnWidth /2 ));
        	 if(Math.abs(mode) >= columnWidth / 2){
        		 int dx = columnWidth - Math.abs(mode);
        		 // In the same short-data case rounding always goes back to the lower column line,
        		 // never forward.
        		 dx = maxX == 0 ? (-Math.abs(mode)) : dx;
        		 scroller.startScroll(getScrollX(), 0, dx, 0, 250);
        			invalidate();
        	 }else{
        		 int dy = - Math.abs(mode);
        		 scroller.startScroll(getScrollX(), 0, dy, 0, 250);
        		 invalidate();
        	 }
         }

    }
    protected void drawFilledPath(Canvas canvas, Path path, Drawable fill){
        if(!supportsFillDrawables()){
            throw new RuntimeException("Fill-drawables not (yet) supported below API level 18, ");
        }
        // Clips to the closed path and paints the drawable from x 0 to maxWidth and y 0 to
        // bottomY, so the gradient shows only under the line; save and restoreToCount keep the
        // clip off later layers.
        int save = canvas.save();
        canvas.clipPath(path);
        fill.setBounds(0, 0, (int) maxWidth, (int) bottomY);// 填充样式为背景渐变色
        fill.draw(canvas);
        canvas.restoreToCount(save);
    }
	
	/**
	 * 绘制网格线
	 * 
	 * @param canvas
	 */
    protected void drawGrid(Canvas canvas) {
    	// One loop serves both sets of lines, running to the larger of 21 horizontal lines and
    	// size + 15 vertical lines.
    	int max = Math.max(gridRowCount + 1, dataModel.values.length + paddingColumns * 2 - 1);
    	for (int i = 0; i < max ; i++) {
    		// 横轴的横线
    		if (i < (gridRowCount + 1)) {
    			// Horizontal lines start six columns left of x 0 so they still span the view when
    			// scrolled to minX.
    			canvas.drawLine(-columnWidth * 6, i * rowHeight, (dataModel.values.length + paddingColumns) * columnWidth, i * rowHeight, gridPaint);
    		}
    		// 纵轴竖线
    		if (i < (dataModel.values.length + paddingColumns * 2 - 1)) {
    			// Vertical lines also start six columns left of x 0, one per column, and cover
    			// only the 20 grid rows.
    			canvas.drawLine((i - 6) * columnWidth, 0, (i - 6) * columnWidth, gridRowCount * rowHeight, gridPaint);
    		}
    		
    	}
    	
    	// bottom border
    	gridPaint.setColor(SkinManager.getInstance().getColor(R.color.black_at));
    	// The axis lines are offset by getScrollX so they stay fixed on screen while the content
    	// scrolls: the y axis one column from the left edge, the x axis one density unit below the
    	// top of the label strip.
    	canvas.drawLine(getScrollX() + columnWidth, 0, getScrollX() + columnWidth, getHeight() - bottomPadding, gridPaint);// 纵轴
    	canvas.drawLine(getScrollX(), getHeight() - bottomPadding + density, getScrollX() + getWidth(), getHeight() - bottomPadding + density, gridPaint);// 横轴
    	// gridPaint is shared across frames, so its grid colour is restored for the next pass.
    	gridPaint.setColor(SkinManager.getInstance().getColor(R.color.red_e));
    }
	
	/**
	 * 绘制折线,并且填充折线与底部之间的区域
	 * @param canvas
	 */
	protected void drawPath(Canvas canvas) {
		// Paths are built once and reused until a reattach or a metrics change clears mPathSet.
		if (mPathSet == null) {
			mPathSet = new Path[pointX.length];  
			fillPath = new Path();// 包裹折线下面的填充区域
			fillPath.moveTo(pointX[0], pointY[0]);
			
			for (int i = 0; i < pointX.length; i++) {
				Path path = new Path();
				// Segment 0 holds only a move to baselineY and so draws nothing; each later
				// segment joins a point to the one before it.
				if (i == 0) {
					path.moveTo(offsetX, baselineY);
				} else {
					/*每段折线使用单独的Path,避免与之前的Path连接后封闭区域被重复填充*/
					path.moveTo(pointX[i - 1], pointY[i - 1]);
					path.lineTo(pointX[i], pointY[i]);// moveTo i-1 lineTo i
					
					fillPath.lineTo(pointX[i], pointY[i]);
				}
				mPathSet[i] = path;

			}
			
			float maxX = pointX[pointX.length - 1];// 最大x
			float maxY = pointY[pointY.length - 1];// 最大y
			// maxWidth sets the gradient's right edge in drawFilledPath to the last point's x.
			maxWidth = maxX;
			// fillPath follows the same polyline from point 0, then drops to bottomY under the
			// last point and runs back under point 0, so closing it encloses the area under the
			// line.
			fillPath.lineTo(maxX, bottomY);//(包裹)折线下面的填充区域 x最大点垂直向下至底部
			fillPath.lineTo(pointX[0], bottomY);//(包裹)折线下面的填充区域 左下角

			fillPath.close();
		}
		
		// Only segments from firstVisibleIndex-2 to +7 are drawn; the screen's eight columns show
		// roughly indices first-2 to first+6, so one extra is kept.
		for (int i = 0; i < mPathSet.length; i++) {
			// 只绘制可见范围内的折线
			if (i < firstVisibleIndex - 2 || i > firstVisibleIndex + 7) {
				continue;
			}
			canvas.drawPath(mPathSet[i], pathPaint);
		} 
		// The gradient fill is drawn after the lines and is not limited to the visible window.
		drawFilledPath(canvas, fillPath, fadeDrawable);
	}
	/**
	 * Column index of the left view edge as of the last frame, used to skip off-screen items.
	 */
	private int firstVisibleIndex = 0;
	/**
	 * Point to centre when points are rebuilt, set through setCurrentIndex; -1 selects the last
	 * point.
	 */
	private int currentIndex = -1;
	/**
	 * 绘制折线上的点
	 *
	 * @param canvas
	 */
	protected void drawPathCircle(Canvas canvas) {
		for (int i = 0; i < pointX.length; i++) {
			if (i < firstVisibleIndex - 2 || i > firstVisibleIndex + 7) {
					continue;
				}
			// A white disc under each marker covers the grid and line behind it.
			canvas.drawCircle(pointX[i], pointY[i], 6.5f * density, pointFillPaint);
			// Empty entries get a ring in the empty colour; filled ones get a ring in the line
			// colour.
			if (dataModel.booleansEmpty[i]) {
				canvas.drawCircle(pointX[i], pointY[i], 4f * density, emptyPointPaint);
			} else {
				// For dataType 1, values above 38 or below 35 get a dashed ring; the shared
				// pointStrokePaint's effect is cleared for every other point so the dash does not
				// carry over.
				if(dataModel.dataType == 1 && (dataModel.values[i] > 38 || dataModel.values[i] < 35)){// 虚线
					final float[] intervals = new float[]{2.0f * density, 2.0f * density};
					DashPathEffect effects = new DashPathEffect(intervals, 1);
					pointStrokePaint.setPathEffect(effects);
				}else {
					pointStrokePaint.setPathEffect(null);
				}
				canvas.drawCircle(pointX[i], pointY[i], 4f * density, pointStrokePaint);
			}
		}
	}
	
	/**
	 * 图表底部的标签
	 *
	 * @param canvas
	 */
    protected void drawBottomLables(Canvas canvas) {
        // The second label row uses a copy at 70% of the label text size.
        Paint weekpaint = new Paint(labelPaint);
        weekpaint.setTextSize(labelPaint.getTextSize() * 0.7f);
        for (int i = 0; i < dataModel.values.length; i++){
        	// 只绘制可见范围内的标签
        	if (i < firstVisibleIndex-2 || i > firstVisibleIndex + 7) {
			continue;
		}
        	
            Rect dstRect = new Rect();
            /* 设置canvas画布上文字的样式 */
            labelPaint.getTextBounds(dataModel.lables[i], 0, dataModel.lables[i].length(), dstRect);
            int w = dstRect.width();
            // For dataType 1, labels with peroid_types 3 get a rounded box 4 dp wider than the
            // text on each side in the primary colour and light text; labelPaint's colour is set
            // for every label because the paint is shared.
            if(dataModel.dataType == 1 && dataModel.peroid_types[i] == 3){
            	float l = pointX[i] - dstRect.width() / 2 - 4 * density;
            	float r = pointX[i] + dstRect.width() / 2 + 4 * density;
            	balloonPaint.setColor(SkinManager.getInstance().getColor(primaryColorId));
            	RectF rect = new RectF(l, bottomY * 1.015f, r, (bottomY + dstRect.height()) * 1.03f);
            	canvas.drawRoundRect(rect, 2 * density, 2 * density, balloonPaint);
            	labelPaint.setColor(SkinManager.getInstance().getColor(R.color.red_bt));
            }else{
            	labelPaint.setColor(SkinManager.getInstance().getColor(R.color.black_d));
            }
            
            canvas.drawText(dataModel.lables[i], (i + 1) * columnWidth + offsetX - w / 2, (bottomY + dstRect.height()) * 1.02f, labelPaint);
            /* x轴 加上周数 */
              	if(dataModel.week_day != null && dataModel.week_day[i] != null){
            		Rect rect = new Rect();
	            	weekpaint.getTextBounds(dataModel.week_day[i], 0, dataModel.week_day[i].length(), rect);
	            	canvas.drawText(dataModel.week_day[i], (i + 1) * columnWidth + offsetX - rect.width() / 2, getHeight() * 0.985f, weekpaint);
	            	
            	}else if (dataModel.circleUnit != null) {
            		Rect rect = new Rect();
	            	labelPaint.getTextBounds(dataModel.circleUnit, 0, dataModel.circleUnit.length(), rect);
	            	canvas.drawText(dataModel.circleUnit, (i + 1) * columnWidth + offsetX - rect.width() / 2, getHeight() * 0.985f, weekpaint);
				}
        }
    }
	/**
	 * Always true, so neither fill overload throws or skips drawing.
	 */
	private boolean supportsFillDrawables(){
		 return true;
	}
	/**
	 * 绘制y轴刻度标签及单位
	 * @param canvas
	 */
	protected void drawUnitLables(Canvas canvas) {
		// num is the number of scale rows above bottomY: unitRange 2 with unitIncremental 0.1
		// gives 20, matching the 20 grid rows.
		float num = (dataModel.unitRange / dataModel.unitIncremental);
	// Labels are right-aligned 10 dp left of the fixed y axis at getScrollX() + offsetX, so they
	// stay on screen while the chart scrolls.
	int posX = getScrollX() + offsetX -(int)(10 * density);
	// dataType 1 prints the full value every fifth row; rows in between show the sum of increments
	// since that row, multiplied by 10 and truncated while below 1, so 0.1 steps show single
	// digits.
	if(dataModel.dataType == 1){
	float value = 0;
	for(int i = 0;i < num + 1; i++){
	String lable = "";
	
	Rect dstRect = new Rect();
	/* (i%5) 网格小方格从第0行开始划分 */
	if(i%5 == 0){
	// Row 0 stays blank so no number sits on the x axis.
	if(i != 0){
	/* dataModel.unitStartFrom起始值 */
	lable = String.valueOf(this.dataModel.unitStartFrom + (i * dataModel.unitIncremental));
	}
	/*----y轴刻度标签--大数字*/
	labelPaint.getTextBounds(lable, 0, lable.length(), dstRect);
	canvas.drawText(lable, posX - dstRect.width(), (bottomY - rowHeight * i) + dstRect.height() / 2  ,labelPaint);
	/* 记录value */
	value = 0;
	}else{
	/*----y轴刻度标签--小数字*/
	if(value < 1){
	lable = String.valueOf((int) (value * 10));
	}else{
	lable = String.valueOf((int) value);
	}
	subLabelPaint.getTextBounds(lable, 0, lable.length(), dstRect);
	canvas.drawText(lable, posX - dstRect.width(), bottomY - rowHeight * i + dstRect.height() / 2  ,subLabelPaint);
	}
	value = value + dataModel.unitIncremental;
	}
	}else{
	// Other types print whole numbers every fifth row and single digits from flag in between; flag
	// starts at 1, or at 6 when unitStartFrom is not a multiple of 10, and wraps when it reaches
	// exactly 10.
	float flag = 1;
	float difVal = dataModel.unitStartFrom%10;
	//difVal不为0时，小刻度从6开始
	if(difVal != 0){
	flag = 6;
	}
	// With unitStartFrom 40 and unitIncremental 1, rows 1 to 4 show 1 to 4, row 5 shows 45, rows 6
	// to 9 show 6 to 9, flag reaches 10 and wraps, row 10 shows 50 and row 11 shows 1; starting at
	// 45, rows 1 to 4 show 6 to 9.
	for(int i = 1;i < num + 1; i++){
	String lable = "";
	Rect dstRect = new Rect();
	if(i%5 == 0){
	lable = "" + ((int) dataModel.unitStartFrom + (int) (i * dataModel.unitIncremental));
	labelPaint.getTextBounds(lable, 0, lable.length(), dstRect);
	canvas.drawText(lable, posX - dstRect.width(), (bottomY - rowHeight * i) + dstRect.height() / 2  ,labelPaint);
	}else{
	Paint paint = subLabelPaint;
	float xOffset = 0;
	// A lone 1 is moved 1 dp further left.
	if(flag == 1){
	 xOffset = 1 * density;
	}
	lable = String.valueOf((int) flag);
	subLabelPaint.getTextBounds(lable, 0, lable.length(), dstRect);
	canvas.drawText(lable, posX - dstRect.width() - xOffset, bottomY - rowHeight * i + dstRect.height() / 2  ,paint);
	}
	flag += dataModel.unitIncremental;
	//等于10时回到0
	if(flag == 10){
	flag = 0;
	}
	}
	}
	Rect dstRect = new Rect();
	/*
	*纵坐标单位
	*/
	unitPaint.getTextBounds(dataModel.unit, 0, dataModel.unit.length(), dstRect);
	// The unit text sits one row above the top scale row.
	canvas.drawText(dataModel.unit, posX - dstRect.width(), bottomY - (num + 1) * rowHeight - dstRect.height() / 2, unitPaint);
}
	
	/**
	 * 按身高计算BMI 18.5、24、27、30 对应的体重,绘制各区间的颜色区域
	 *
	 * @param canvas
	 */
	 protected void drawCover(Canvas canvas){
		 if(dataModel.bodyHeight > 0){
			 		// bmiFactor is close to the squared height in metres, so a BMI times it gives
			 		// a weight: height 160 gives about 2.56, putting the four limits near 47.4,
			 		// 61.4, 69.1 and 76.8.
			 		float bmiFactor = dataModel.bodyHeight / 100 * dataModel.bodyHeight / 100.0001f;
			 		// This matches the point mapping in computeLayout.
			 		float lowY1 = getHeight() - ((18.5f * bmiFactor - dataModel.unitStartFrom)/dataModel.unitIncremental) * rowHeight - bottomPadding; 
			        float normalY1 = getHeight() - ((24f * bmiFactor - dataModel.unitStartFrom)/dataModel.unitIncremental) * rowHeight - bottomPadding;
			        float slightlyY =  getHeight() - ((27f * bmiFactor - dataModel.unitStartFrom)/dataModel.unitIncremental) * rowHeight - bottomPadding;
			        float highY =  getHeight() - ((30.0f * bmiFactor - dataModel.unitStartFrom)/dataModel.unitIncremental) * rowHeight - bottomPadding;
			        
			        // Each limit is clamped the same way: at or below the label strip it becomes
			        // bottomY, and above the top it is placed five rows down.
			        if(lowY1 >= getHeight()){
			        	lowY1 = getHeight() - bottomPadding;
			        }
			        if(lowY1 < 0){
			        	lowY1 = 5 * rowHeight;
			        }else if(lowY1 > getHeight() - bottomPadding){
			        	lowY1 = getHeight() - bottomPadding;
			        }
			        
			        if(normalY1 >= getHeight()){
			        	normalY1 = getHeight() - bottomPadding;
			        }
			        if(normalY1 < 0){
			        	normalY1 = 5 * rowHeight;
			        }else if(normalY1 > getHeight() - bottomPadding){
			        	normalY1 = getHeight() - bottomPadding;
			        }
			        
			        if(slightlyY >= getHeight()){
			        	slightlyY = getHeight() - bottomPadding;
			        }
			        if(slightlyY < 0){
			        	slightlyY = 5 * rowHeight;
			        }else if(slightlyY > getHeight() - bottomPadding){
			        	slightlyY = getHeight() - bottomPadding;
			        }
			        
			        if(highY >= getHeight()){
			        	highY = getHeight() - bottomPadding;
			        }
			        if(highY < 0){
			        	highY = 5 * rowHeight;
			        }else if(highY > getHeight() - bottomPadding){
			        	highY = getHeight() - bottomPadding;
			        }
			        Paint rectPaint = new Paint(); 
			        rectPaint.setStyle(Paint.Style.FILL);
			        // A band is filled only when its upper edge is not below its lower edge on
			        // screen, and it spans the same width as the grid lines.
			        if(!(highY > slightlyY)){
			        	// 红色 BMI 27-30 区域
			        	rectPaint.setColor(coverRedColor);
			        	canvas.drawRect(-columnWidth * 6, highY, (dataModel.values.length + paddingColumns) * columnWidth,
			        			slightlyY, rectPaint); 
			        }
			        if(!(slightlyY > normalY1)){
			        	// 蓝色 BMI 24-27 区域
			        	rectPaint.setColor(coverBlueColor);
			        	canvas.drawRect(-columnWidth * 6, slightlyY, (dataModel.values.length + paddingColumns) * columnWidth, normalY1, 
			        			rectPaint); 
			        }
			        if(!(normalY1 > lowY1)){
			        	// 绿色 BMI 18.5-24 区域
			        	rectPaint.setColor(coverGreenColor);
			        	canvas.drawRect(-columnWidth * 6, normalY1, (dataModel.values.length + paddingColumns) * columnWidth, lowY1, 
			        			rectPaint);
			        }
			        // The gray band runs from the 18.5 line to the full view height, so it also
			        // covers the label strip.
			        if(!(lowY1 > getHeight())){
			        	// 灰色 BMI 18.5 以下区域
			        	rectPaint.setColor(coverGrayColor);
			        	canvas.drawRect(-columnWidth * 6, lowY1, (dataModel.values.length + paddingColumns) * columnWidth, 
			        			getHeight(), rectPaint);
			        }
		 }
	}
	 
	/**
	 * 图表底部按周期类型着色的线段
	 * @param canvas
	 */
	protected void drawCycleLine(Canvas canvas) {
		// Built once like mPathSet: segment i runs along bottomY from point i to point i+1, the
		// first starting at two columns, which equals pointX[0], and the last having only a start
		// point.
		if (mCirclePathSet == null) {
			mCirclePathSet = new Path[dataModel.getSize()];
			for (int i = 0; i < dataModel.getSize(); i++) {
				Path cirpath = new Path();
				if (i == 0) {
					cirpath.moveTo(columnWidth * 2, bottomY);
				} else{
					cirpath.moveTo(pointX[i], bottomY);
				}
				
				if( i < dataModel.getSize() - 1){
					cirpath.lineTo(pointX[i + 1], bottomY);
				}
				mCirclePathSet[i] = cirpath;
			}
			
		}
		for (int i = 0; i < mCirclePathSet.length; i++) {
			// 只绘制可见范围内的线段
			if (i < firstVisibleIndex - 2 || i > firstVisibleIndex + 7) {
					continue;
				}
			// Each segment's colour comes from peroid_types: 2 in the line red, 0 or 4 in one
			// theme colour, 1 or 3 in another, and any other value in white.
			if(dataModel.peroid_types[i] == 2){
				cyclePaint.setColor(SkinManager.getInstance().getColor(R.color.red_a));
			}else if(dataModel.peroid_types[i] == 0 || dataModel.peroid_types[i] == 4){
				cyclePaint.setColor(SkinManager.getInstance().getColor(R.color.colour_g));
			}else if(dataModel.peroid_types[i] == 1 || dataModel.peroid_types[i] == 3){
				cyclePaint.setColor(SkinManager.getInstance().getColor(R.color.colour_h));
			}else{
				cyclePaint.setColor(SkinManager.getInstance().getColor(R.color.white_a));
			}
           canvas.drawPath(mCirclePathSet[i], cyclePaint);  
		}
	}
	private void drawOverlay(Canvas canvas) {

	}
	
	protected void drawFilledPath(Canvas canvas, Path path){
		// Fills with an opaque colour through the colour-and-alpha overload.
		drawFilledPath(canvas, path, Color.rgb(255, 241, 46), 255);
	}
	protected void drawFilledPath(Canvas canvas, Path path, int color, 	int alpha){
			 // Replaces the top byte with alpha: 0xFF112233 with alpha 128 becomes 0x80112233.
			 color = color & 0x00ffffff | (alpha << 24);
			 if(supportsFillDrawables()){
					 // Clipping to the path before drawColor fills only the path's interior;
					 // restoreToCount then removes the clip.
					 int save = canvas.save();
					 canvas.clipPath(path);
					 canvas.drawColor(color);
					 canvas.restoreToCount(save);
			 }
	}

	/*
	 * 绘制气泡及指示线
	 * */
	protected void drawBalloonIndicator(Canvas canvas) {
		int keepX;
		int newCenterX;
		int newCenterY;
		
		// The balloon stays at the horizontal centre of the screen, so its content x is half the
		// width plus scrollX, that is four columns plus scrollX.
		newCenterX = getWidth() / 2 + getScrollX();// x轴
		newCenterY = (getHeight() / 8);
		int gridIndex = newCenterX / columnWidth;
		// 气泡在当前格内的位置比例
		float ratio = newCenterX % offsetX / (columnWidth + 0.00001f);
		/* 气泡总是在中间位置 */
		Rect dstRect = new Rect();
		Rect subTitleDstRect = new Rect();
		
		String lable;
		String subTitlelabel;
		float keepY;
		float value = 0;
		keepX = gridIndex - 2;
		
		// At exactly minX the centre is on point 0; scrolled further left, keepX goes negative,
		// which later marks the balloon as empty.
		if (getScrollX() == columnWidth * -2) {// 起始位置
			keepY = pointY[0];
			value = dataModel.values[0];
			keepX = 0;
		} else if (getScrollX() < columnWidth * -2) {
			// 起始位置左移
			keepX--;
			keepY = pointY[0];
			value = 0;
		} else if (keepX < dataModel.getSize()) {/* 中间点 */
			int nextX = keepX + 1;
			if (nextX < dataModel.getSize()) {
				// 按比例在相邻两点之间插值
				value = dataModel.values[keepX] - ((dataModel.values[keepX] - dataModel.values[nextX]) * ratio);
				keepY = pointY[keepX] - ((pointY[keepX] - pointY[nextX]) * ratio);
			} else {
				keepY = pointY.length > 0 ? pointY[pointY.length - 1] : 0;/* 最后一点 */
				
				// Past the last point the value stays 0 unless the scroll is exactly (size-3)
				// columns, the maxX that centres the last point, where it takes the last value.
				if ((getScrollX() + (columnWidth * 3)) == (dataModel.getSize() * columnWidth)) {// 到达终点
					value = dataModel.values[dataModel.getSize() - 1];
				}
			}
			keepX = nextX;
		} else {
			// 其他
			keepY = pointY[pointY.length - 1];/* 最后一点 */
			value = 0;
		}
		
		// selectedIndex keeps nextX; when the scroll lies exactly on a column line, keepX steps
		// back to the point that is centred, while between lines it stays on the right-hand
		// neighbour.
		selectedIndex = keepX;
		if((keepX >=1) && (getScrollX() % columnWidth == 0)){
			keepX = keepX - 1;
		}
		// Out-of-range indexes and empty entries show -- with the model's defaultText, in the
		// empty colour.
		boolean isEmpty = keepX < 0 || keepX >= dataModel.getSize() || dataModel.booleansEmpty[keepX];
		if (isEmpty) {
			subTitlelabel = dataModel.defaultText;
			balloonPaint.setColor(SkinManager.getInstance().getColor(R.color.black_d));
			lable = "--";
		} else {
			if(!dataModel.booleansEmpty[keepX]){
				lable = valueFormat.format(value);
				subTitlelabel = balloonSubTitle;
				if (dataModel.dataType == 3) {
					subTitlelabel = dataModel.weightDes[keepX];
				}
			}else{
				lable = "";
				subTitlelabel = "";
			}
			balloonPaint.setColor(SkinManager.getInstance().getColor(R.color.red_a));
			if(mIsPressd && balloonEnabled){
				// A larger shadow disc, radius height/8, is drawn only while the finger is down.
				canvas.drawCircle(newCenterX, newCenterY, getHeight() / 8, balloonShadowPaint);
			}
		}
		
		labelPaint.getTextBounds(lable, 0, lable.length(), dstRect);
		balloonTextPaint.getTextBounds(subTitlelabel, 0, subTitlelabel.length(), subTitleDstRect);
		/*1)--balloonEnabled 气泡*/
		if (balloonEnabled) {
			canvas.drawCircle(newCenterX, newCenterY, getHeight() / 10, balloonPaint);/* 气泡 */
			// The balloon box is stored in view coordinates, with the scroll removed, because
			// onTouchEvent compares it with the event's x and y.
			balloonLeft = newCenterX - getScrollX() - getHeight() / 10;
			balloonRight = newCenterX - getScrollX() + getHeight() / 10;
			balloonTop = newCenterY - getHeight() / 10;
			balloonBottom = newCenterY + getHeight() / 10;
			/*---气泡底部的点---*/
			canvas.drawCircle(newCenterX, keepY, 2.15f * density, balloonPaint);/* --点-- */
			// A line joins the balloon to the dot on the chart line, and a thinner one continues
			// down to the bottom grid row.
			canvas.drawLine(newCenterX, newCenterY, newCenterX, keepY, balloonPaint);
		}
		//点下方的竖线
		Paint tempPaint = new Paint(balloonPaint);
		tempPaint.setStrokeWidth(1.f);
		if (balloonEnabled) {
			canvas.drawLine(newCenterX, keepY, newCenterX, gridRowCount * rowHeight, tempPaint); 
		}
		// labelPaint and subLabelPaint are shared with the axis labels, so they turn white for the
		// balloon text and go back to the label colour afterwards.
		labelPaint.setColor(SkinManager.getInstance().getColor(R.color.white_a));
		subLabelPaint.setColor(SkinManager.getInstance().getColor(R.color.white_a));
		if (balloonEnabled) {
			//气泡中的数值
			canvas.drawText(lable, newCenterX - (dstRect.width() / 2), newCenterY, labelPaint);
			//气泡中的副标题
			canvas.drawText(subTitlelabel, newCenterX - (subTitleDstRect.width() / 2), newCenterY + ((subTitleDstRect.height() )  * 1.5f) + labelOffset, subLabelPaint);
		}
		
		labelPaint.setColor(SkinManager.getInstance().getColor(R.color.black_d));
		subLabelPaint.setColor(SkinManager.getInstance().getColor(R.color.black_d));
		
		if (valueChangedListener != null) {
			// Called on every draw, including scroll animation frames, with 0 whenever no value
			// applies.
			valueChangedListener.onValueChanged(value);
		}
		
	}

	public void attachDataModel(RCVDataModel model) {
		// On a view that has not drawn yet, the first onDraw computes metrics and points for this
		// model.
		this.dataModel = model;
		
		invalidate();// onDraw
	}
	
	@Override
	public void computeScroll() {
		// While the Scroller is running, each frame moves the view to its current position and
		// asks for another frame.
		if (scroller.computeScrollOffset()) {
				scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}
	
	public void disableBalloon() {
		this.balloonEnabled = false;
	}
	
	public void enableBalloon() {
		this.balloonEnabled = true;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
	}
	
	private float lastX = 0f,lastY = 0f;
	private int reserved = 0;
	public interface OnValueChangedListener {
		public void onValueChanged(float value);
	}
	
	
	
	public interface OnPressedListener {
		public void onPressed();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			// Touches are consumed but ignored until a model is attached.
			if (dataModel == null) {
				return true;
			}
			// The tracker lasts one gesture: created on its first event and recycled on ACTION_UP.
			if(velocityTracker == null){  
	            velocityTracker = VelocityTracker.obtain();  
	        }  
			velocityTracker.addMovement(event);
			
			float x = event.getX();
			float y = event.getY();
			
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The parent is told not to intercept, so horizontal drags reach this view.
				getParent().requestDisallowInterceptTouchEvent(true);
				downX = event.getX();
				mIsPressd = true;
				
				lastTouchX = event.getX();
				lastX = x;
				lastY = y;
				
				// A new touch stops any fling or snap in progress.
				scroller.forceFinished(true);
				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				// Moving the finger 10 px left raises scrollX by 10; no limit applies while
				// dragging, and the snap on release brings the scroll back into range.
				scrollBy((int) (lastX - x), 0);
				// lastY is set only on ACTION_DOWN, so more than 50 px of vertical travel since
				// the press hands the gesture back to the parent.
				if(Math.abs((int) (lastY - y)) > 50){
					getParent().requestDisallowInterceptTouchEvent(false);
				}
				lastX = x;
				
				scrollPosition -= event.getX() - lastTouchX;
				mScrollLeft = scrollPosition > getScrollX();
				if (scrollPosition < columnWidth * -2) {
					scrollPosition = columnWidth * -2;
					lastTouchX = columnWidth * -2;
				} else {
					if(scrollPosition > columnWidth * (dataModel.getSize() - 2)){// 最大偏移量
						scrollPosition = columnWidth * (dataModel.getSize() - 2);
						lastTouchX = columnWidth * (dataModel.getSize() - 2);
					}
				}
				lastTouchX = event.getX();
				
				break;
			case MotionEvent.ACTION_UP:
				getParent().requestDisallowInterceptTouchEvent(false);// 交由父view处理右滑左滑事件
				// A release within clickSlop of the press counts as a tap; it calls the balloon
				// listener with selectedIndex - 1, floored at 0, when inside the balloon, and then
				// the pressed listener, both only when a pressed listener is set.
				if (pressedListener != null && Math.abs(downX - event.getX()) < clickSlop) {
					if (event.getX() >= balloonLeft && event.getX() <= balloonRight && event.getY() >= balloonTop && event.getY() <= balloonBottom) {
						if (balloonClickListener != null) {
							int keepXBaloon = selectedIndex - 1;
							if (keepXBaloon == -1) {
								keepXBaloon = 0;
							}
							balloonClickListener.onBalloonClick(keepXBaloon);
						}
					}
					pressedListener.onPressed();
				}
				
				final VelocityTracker tracker = this.velocityTracker;
	            // Velocity in pixels per second, compared with SNAP_VELOCITY.
	            tracker.computeCurrentVelocity(1000);
				int initialXVelocity = (int) tracker.getXVelocity();
				int initialYVelocity = (int) tracker.getYVelocity();// 算滑速
				LogUtils.logInfoFormatted(LOG_TAG,"---velocityX---" + initialXVelocity);

		        // Check fling velocity to determine if a fast fling was performed
		        if (initialXVelocity > SNAP_VELOCITY) {
		        	// A fast swipe to the right, with positive velocity, flings toward lower
		        	// scrollX and a fast swipe to the left toward higher scrollX; slower releases
		        	// snap to the nearest column.
		        	snapToScreen(false, initialXVelocity, initialYVelocity) ;
	        		
		        } else if (initialXVelocity < -SNAP_VELOCITY) {
		        	LogUtils.logInfoFormatted(LOG_TAG,"snap right");
	        		snapToScreen(true, initialXVelocity, initialYVelocity) ;
		        } else {
		        	snapToDestination();// 对齐点到对应的网格线上
		        }
			        if (this.velocityTracker != null) {
			            this.velocityTracker.recycle();
			            this.velocityTracker = null;
			        }
				pendingSnap = 0;
				mIsPressd = false;
				invalidate();
				
				break;
			
			case MotionEvent.ACTION_CANCEL:
				mIsPressd = false;
				// A cancelled gesture still snaps the scroll back into range or onto a column.
				snapToDestination();
				pendingSnap = 0;
				break;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
		
	}
	
	private static final String LOG_TAG = "RChartView";

	/**
	 * Clears every cache and bottomPadding so computeLayout rebuilds metrics and points for the
	 * new model at once, which also re-centres the scroll on currentIndex through setSelection.
	 */
	public void reattachModel(RCVDataModel model) {
		pointX = null;
		mPathSet = null;//刷新标志
		mCirclePathSet = null;
		bottomPadding = 0;
		this.dataModel = model;
		computeLayout();
		invalidate();
	}
	
	public void reattachModelKeepScroll(RCVDataModel model) {
		int scrollX = getScrollX();
		pointX = null;
		mPathSet = null;
		mCirclePathSet = null;
		bottomPadding = 0;
		this.dataModel = model;
		computeLayout();
		// A zero-distance startScroll from the saved scrollX replaces the target that setSelection
		// set, so the Scroller keeps the old position.
		scroller.startScroll(scrollX, 0, 0, 0);
		invalidate();
	}

	/**
	 * 气泡中的副标题文字
	 * @param balloonSubTitle
	 */
	public void setBalloonSubTitle(String balloonSubTitle) {
		this.balloonSubTitle = balloonSubTitle;
	}

	private String balloonSubTitle = "-";
	
	/**
	 * Takes effect when setSelection next runs, which happens after points are rebuilt or on a
	 * direct call.
	 */
	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}
	public interface OnBalloonClickListener {
		public void onBalloonClick(int selectedIndex);
	}
	private OnBalloonClickListener balloonClickListener;
	
	/**
	 * When false, the balloon, its lines and its text are skipped, but the value listener still
	 * fires.
	 */
	private boolean balloonEnabled = true;
	/**
	 * Balloon bounds in view coordinates from the last draw, used for tap hit-testing.
	 */
	float balloonLeft,balloonRight,balloonTop,balloonBottom;
	public void setOnBalloonClickListener(OnBalloonClickListener onBalloonClickListener) {
		this.balloonClickListener = onBalloonClickListener;
	}
	
	public void setOnPrssedListener(OnPressedListener onPressedListener) {
		this.pressedListener = onPressedListener;
	}
	
	public void setOnValueChangedListener(OnValueChangedListener onValueChangedListener) {
		this.valueChangedListener = onValueChangedListener;
	}
	private int pendingSnap = 0;
	public RChartView(Context context) {
		super(context);
		this.context = context;
		initPaints();
	}
	
	public RChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initPaints();
	}
	
	public RChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initPaints();
	}
	 
	 /**
	  * Fills a fixed rectangle from x 192 to 288 and y 0 to 262, in raw pixels that are not scaled
	  * by density, with the fade drawable clipped to it.
	  */
	 private void drawFadeShape(Canvas canvas) {
	        Path shape = new Path();
	        shape.moveTo(192, 262);
	        shape.lineTo(288, 262);
	        shape.lineTo(288,0);
	        shape.lineTo(192 ,0);
	        shape.close();
	        drawFilledPath(canvas, shape, ContextCompat.getDrawable(getContext(), R.drawable.fade_red));
	    }
}
