/*
 * RecyclerView that hands a touch to the AnalysisLineView inside its second attached child. On a
 * down event it converts the touch into that child's coordinates, asks the line view whether the
 * point is inside it, and if so updates the view and intercepts the gesture. On the up event it
 * updates the view again with zero coordinates. lastX and lastY carry the down point from the
 * interception to the up handling.
 */
package com.velnenex.calendar.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velnenex.calendar.R;

public class LineRecyclerView extends RecyclerView{
	private float lastX;
	private float lastY;
	private Context context;
	
	
	
	public LineRecyclerView(Context context) {
		this(context, null);
	}
	
	public LineRecyclerView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}
	public LineRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		try {
			int itemHeight = 0;//item的高度
			int y = 0;
			//拿到当前View,View的y
			View mFirstVisibleChild = getLayoutManager().getChildAt(0);
			if(mFirstVisibleChild != null){
				itemHeight = mFirstVisibleChild.getHeight();
				y = mFirstVisibleChild.getTop();
			}
			
			//拿到其它View
			View mOtherFirstVisibleChild = getLayoutManager().getChildAt(1);
			AnalysisLineView lineView = null;
			if (mOtherFirstVisibleChild!=null) {
				lineView = (AnalysisLineView) mOtherFirstVisibleChild.findViewById(R.id.adapter_analysis_lineview);
			}
			//开始拦截自己的触屏事件
			switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastX = e.getX();
				// Example: a first child with top -20 and height 200 gives an offset of 180, so a
				// touch at y 250 becomes 70.
				lastY = e.getY() - (y+itemHeight ); 
				
				if(lineView!=null && lineView.isInside(lastX, lastY)){
					lineView.refreshRectCycle(lastX, lastY, e);
					// Returning true intercepts the gesture, so its later events reach
					// onTouchEvent.
					return true;
				}
				
				
				break;
			default:
				break;
			}	
		} catch (Exception error) {
			error.getStackTrace();
		}
		
		// On any exception, or when the touch misses the line view, the default RecyclerView
		// interception decides.
		return super.onInterceptTouchEvent(e);
	}

	
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_UP:
			View mOtherFirstVisibleChild = getLayoutManager().getChildAt(1);
			AnalysisLineView lineView = null;
			if (mOtherFirstVisibleChild!=null) {
				lineView = (AnalysisLineView) mOtherFirstVisibleChild.findViewById(R.id.adapter_analysis_lineview);
			}
			// Tests the stored down point, not the up event's point, so the up event reaches the
			// same line view that the down event touched.
			if(lineView!=null &&  lineView.isInside(lastX, lastY)){
				lineView.refreshRectCycle(0,0, e);
			}
			break;
		}
		
		
		return super.onTouchEvent(e);
	}
	
}
