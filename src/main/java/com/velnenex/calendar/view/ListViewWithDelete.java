/*
 * Gives list rows a swipe-left delete button. A down closes any open row and records the row under
 * the finger, a mostly horizontal move shifts that row's content by a negative left margin, and
 * the up snaps it fully open or shut. Each row must be a ViewGroup whose first child is the
 * content, with LinearLayout params, and whose second child is the delete view with a fixed width.
 * The handlers share the row, its params and the delete width through fields, so a down must come
 * before any move or up.
 */
package com.velnenex.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

public class ListViewWithDelete extends ListView{
	public boolean canClick(){
		return !deleteShown;
	}
	
	/**
	 * 认为把改掉的状态改回来,相当于返回了一个没有删除的listview
	 */
	public void turnToNormal(){
		// Relies on itemView and contentParams from the last down; before any touch both are still
		// null.
		contentParams.leftMargin=0;
		itemView.getChildAt(0).setLayoutParams(contentParams);
		deleteShown = false;
	}
	
	/**
	 * 按下,恢复界面,记录itemView,记录宽度
	 */
	private void handleDown(MotionEvent ev){
		hasMove = false;
		//将方块缩回去
		if(deleteShown){
			// Records that this touch began by closing an open row, which callers can read through
			// isDeleteShownStart.
			deleteShownStart = true;
			turnToNormal();
		}else{
			deleteShownStart = false;
		}
		downX = (int) ev.getX();
		downY = (int) ev.getY();
		// pointToPosition gives an adapter position but getChildAt indexes visible children, so
		// the first visible position is subtracted.
		itemView = (ViewGroup)this.getChildAt(pointToPosition(downX, downY) - this.getFirstVisiblePosition());
		
		deleteWidth = itemView.getChildAt(1).getLayoutParams().width;
		contentParams = (LinearLayout.LayoutParams)itemView.getChildAt(0).getLayoutParams();
		// With the content as wide as the screen, a negative left margin slides it out and
		// uncovers the delete view beside it.
		contentParams.width = screenWidth;
		itemView.getChildAt(0).setLayoutParams(contentParams);
	}
	
	/**
	 * up时,判断是否应该显示删除按钮
	 */
	private void handleUp(){
		// Snaps open once the row is dragged at least half the delete width: with a width of 200,
		// a 120-pixel drag opens it to -200, while an 80-pixel drag returns it to 0.
		if(-contentParams.leftMargin>=deleteWidth/2){
			contentParams.leftMargin = -deleteWidth;
			deleteShown = true;
		}else{
			turnToNormal();
		}
		itemView.getChildAt(0).setLayoutParams(contentParams);
	}
	
	/**
	 * 如果是横向拖动,相应的响应
	 */
	private boolean handleMove(MotionEvent ev){
		int moveX = (int)ev.getX();
		int moveY = (int)ev.getY();
		// Mostly vertical moves go to ListView so the list still scrolls; horizontal moves are
		// consumed, and only leftward ones shift the row.
		if(Math.abs(moveX-downX)>Math.abs(moveY-downY)){
	        if(moveX<downX){
	        	int marginleft = moveX-downX;
				// Clamps the margin at -deleteWidth so the content never slides past the delete
				// view.
				marginleft = -marginleft>deleteWidth?-deleteWidth:marginleft;
				if(-marginleft>=1){
					hasMove = true;
				}
				contentParams.leftMargin = marginleft;
				itemView.getChildAt(0).setLayoutParams(contentParams);
	        }
	        return true;
		}else{
			return super.onTouchEvent(ev);
		}
	}
	
	private int screenWidth;
	//初始的x坐标,用于区分是横向移动还是翻页
	private int downX;
	//初始的y坐标,用于区分是横向移动还是翻页
	private int downY;
	//按下的时候,当前item的view
	private ViewGroup itemView;
	//添加或者修改当前item的参数
	private LinearLayout.LayoutParams contentParams;
	//删除框的宽度
	private int deleteWidth;
	//判断是否在删除的过程中添加,如果在删除的过程中添加,展开方块也要取消
	private boolean deleteShownStart;
	//用于是否是点击删除方块的后边
	private boolean hasMove;
	//用于是否在删除状态的后边
	private boolean deleteShown;


	public boolean isDeleteShownStart() {
		return deleteShownStart;
	}

	public boolean isHasMove() {
		return hasMove;
	}

	/** Whether the current touch has moved a row sideways. */
	public boolean isSliding() {
		return hasMove;
	}

	/** Whether a row's delete button is shown. */
	public boolean isDeleteShown() {
		return deleteShown;
	}

	/** Slides the shown delete button back. */
	public void hideDelete() {
		turnToNormal();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try{
		switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
        	handleDown(ev);
        	break;
        case MotionEvent.ACTION_UP:
            handleUp();
            break;
        case MotionEvent.ACTION_MOVE:
        	return handleMove(ev);
        }
		}catch(Exception e){
			e.printStackTrace();
		}
		return super.onTouchEvent(ev);
	}

	public ListViewWithDelete(Context context, AttributeSet attrs)
			throws Throwable {
		this(context, attrs, 0);
	}

	@SuppressWarnings("deprecation")
	public ListViewWithDelete(Context context, AttributeSet attrs, int defStyle)
			throws Throwable {
		super(context, attrs, defStyle);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm=new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
	}

}
