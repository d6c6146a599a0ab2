/*
 * Draws a circular progress indicator: a background ring, then either a progress arc or a filled
 * wedge, with an optional centered percentage. Colors, sizes, max, text visibility and style are
 * read once from XML attributes in the constructor. Progress and max are read and written under
 * the instance lock, and setProgress schedules a redraw with postInvalidate, so it can be called
 * from any thread. onDraw reuses one Paint and resets its color, style and stroke width before
 * each shape.
 */
package com.velnenex.calendar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.velnenex.calendar.R;
import com.velnenex.period.base.ValueScaler;

public class RoundProgressBar extends View {

	//画笔对象
	private Paint paint ;
	//圆环的颜色
	private int roundColor ;
	//圆环进度的颜色
	private int roundProgressColor ;
	//中间进度百分比的字符串的颜色
	private int progressTextColor ;
	//中间进度百分比的字符串的字体
	private float textSize ;
	//圆环的宽度
	private float roundWidth ;
	//最大进度
	private int max = 100 ;
	//当前进度
	private int progress = 0 ;
	//是否显示中间的进度
	private boolean textIsDisplayable ;
	//进度的风格，实心或者空心
	private int style ;
	//实心
	public static final int STYLE_FILL = 1 ;
	//空心
	public static final int STYLE_STROKE = 0 ;

	public RoundProgressBar(Context context){
		this(context , null) ;
	}

	public RoundProgressBar(Context context , AttributeSet attrSet){
		// Chains to the three-argument constructor with defStyle 0, so all attribute reading
		// happens in one place.
		this(context , attrSet , 0) ;
	}

	public RoundProgressBar(Context context , AttributeSet attrSet , int defStyle){
		super(context , attrSet , defStyle) ;
		//新建画笔对象
		paint = new Paint() ;
		//得到自定义属性对象
		TypedArray  mTypedArray = context.obtainStyledAttributes(attrSet , R.styleable.RoundProgressBar) ;
		//圆环的颜色  默认是红色
		roundColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundColor, Color.RED);
		//圆环进度的颜色  默认是绿色
		roundProgressColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.GREEN);
		//中间字符串的颜色 ，默认是绿色
		progressTextColor = mTypedArray.getColor(R.styleable.RoundProgressBar_progress_text_color, Color.GREEN);
		//中间字符串的字体 默认是15号字体
		textSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_progress_text_size, 15) ;
		//圆环的大小
		roundWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundWidth , 5) ;
		//最大进度
		max = mTypedArray.getInteger(R.styleable.RoundProgressBar_max , 100) ;
		//是否显示中间的百分比
		textIsDisplayable = mTypedArray.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable , true);
		//得到风格
		style = mTypedArray.getInt(R.styleable.RoundProgressBar_style , 0);
		// Recycling must come after every attribute read, because the TypedArray cannot be used
		// once returned.
		mTypedArray.recycle();
	}

    @SuppressWarnings("ConstantConditions")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 画最外层的大圆环
		try{
			//中心点
			int centre = getWidth()/2 ;
			//圆环的半径
			int radius = (int) (centre - roundWidth/2) ;
			//设置画笔颜色
			paint.setColor(roundColor);
			//空心
			paint.setStyle(Paint.Style.STROKE);
			//设置宽度
			paint.setStrokeWidth(roundWidth);
			//抗锯齿
			paint.setAntiAlias(true);
			//画圆
			canvas.drawCircle(centre , centre , radius , paint);
			//设置宽度为0
			paint.setStrokeWidth(0);
			//设置画笔颜色
			paint.setColor(progressTextColor);
			paint.setTextSize(textSize);
			// A max of 0 gives 0 here, so the division never runs with a zero divisor.
			float percent = max == 0 ? 0f : ValueScaler.CalculateUtils.divide2(progress*100,max,1) ;
			//百分比文字的宽度
			float measureText = paint.measureText(percent + "%")   ;
			//字体度量
			Paint.FontMetrics fontMetrics=paint.getFontMetrics();
			float top=fontMetrics.top;//基线到字体上边框的距离
			float bottom=fontMetrics.bottom;//基线到字体下边框的距离
			// top is negative, so this gives the baseline that centers the text; top -20, bottom 5
			// and centre 100 give 100 - 12.5 + 20 = 107.5.
			float textY = centre - (bottom - top)/2 - top;
			// 画数字百分比
			if (textIsDisplayable && style == STYLE_STROKE) {
				// The percentage is drawn only in stroke style.
				canvas.drawText(percent + "%", centre - measureText / 2, textY, paint);
			}

			//设置宽度
			paint.setStrokeWidth(roundWidth);
			//设置画笔颜色
			paint.setColor(roundProgressColor);
			//圆的范围
			RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);
			switch (style) {
	        	case STYLE_FILL:
	        		paint.setStyle(Paint.Style.FILL_AND_STROKE);
	        		if(progress == 0){
	        			break ;
	        		}
	        		// Integer sweep from 3 o'clock as a wedge to the center; progress 25 of max
	        		// 100 gives 90 degrees.
	        		canvas.drawArc(oval, 0, max == 0 ? 0 : 360*progress/max, true, paint);
	        		break ;

	        	case STYLE_STROKE:
	        		paint.setStyle(Paint.Style.STROKE);
	        		// Open arc starting at 6 o'clock and sweeping clockwise, drawn over the
	        		// background ring.
	        		canvas.drawArc(oval, 90, max == 0 ? 0 : 360*progress/max, false, paint);
	        		break ;
	        	default:
	        		break ;
	        }
		}catch (Exception e){
			// Drawing errors are printed and the frame ends early instead of throwing.
			e.printStackTrace();
		}
	}


	public synchronized int getMax() {
		return max;
	}

	/**
	 * 设置最大进度
	 */
	public synchronized void setMax(int max) {
		// Zero is allowed; onDraw treats it as no progress.
		if(max < 0){
			throw new IllegalArgumentException("max not less than 0") ;
		}
		// Neither redraws nor adjusts the current progress.
		this.max = max;
	}

	/**
	 * 获取进度.需要同步
	 */
	public synchronized int getProgress(){
		return progress ;
	}
	
	/**
	 * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步
	 * 刷新界面调用postInvalidate()能在非UI线程刷新
	 */
	public synchronized void setProgress(int progress) {
        if(progress < 0){
            throw new IllegalArgumentException("progress not less than 0") ;
        }
        // Values above max are clamped, so progress 150 with max 100 is stored as 100.
        if(progress > max){
            progress = max ;
        }
        if(progress <= max){
            this.progress = progress ;
            // postInvalidate, unlike invalidate, can be called from a non-UI thread.
            postInvalidate();
        }
	}

	public int getRoundColor() {
		return roundColor;
	}

	/**
	 * This setter and the others below do not redraw; new values show on the next draw.
	 */
	public void setRoundColor(int roundColor) {
		this.roundColor = roundColor;
	}

	public int getRoundProgressColor() {
		return roundProgressColor;
	}

	public void setRoundProgressColor(int roundProgressColor) {
		this.roundProgressColor = roundProgressColor;
	}

	public int getProgressTextColor() {
		return progressTextColor;
	}

	public void setProgressTextColor(int progressTextColor) {
		this.progressTextColor = progressTextColor;
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public float getRoundWidth() {
		return roundWidth;
	}

	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
	}

	
	

}
