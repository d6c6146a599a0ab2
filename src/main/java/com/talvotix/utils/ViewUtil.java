/*
 * Works out how much of a view is on screen, as a whole-number percent from 0 to 100.
 * getVisibilityPercents measures a view's own visible rectangle, and visiblePercent measures an
 * item against a host view's global bounds. The two isVisible methods clamp a threshold to 100,
 * return false for zero or less, and compare it with one of these measures.
 */
package com.talvotix.utils;

import android.graphics.Rect;
import android.view.View;

import com.library.util.LogUtil;

/**
 * View 相关的辅助类
 */
public class ViewUtil {
    // 能见百分比,全部可见
    private static int FULL_VIEW_PERCENT = 100;
    /**
     * Prefix for log lines.
     */
    private static String TAG = "ViewUtil";

    public static boolean isVisible(View itemView , View hostView,int precent) {
        //可见范围
        if(precent<=0){
            return false;
        }
        int precents = precent;
        if (precent > FULL_VIEW_PERCENT) {
            precents = FULL_VIEW_PERCENT;
        }
        boolean isVisibleView=false;
        int visiblePrecent=0;
        if(itemView != null && hostView!=null){
            // Both views must be non-null; otherwise the result stays false.
            visiblePrecent = visiblePercent(itemView,hostView);
            // The comparison is strict, and visiblePercent never exceeds 100, so a threshold of
            // 100 or more always returns false here.
            if(visiblePrecent > precents){
                isVisibleView = true;
            }
            LogUtil.log(TAG + "isVisibleView==>isVisible:" + isVisibleView+",visiblePrecent:"+visiblePrecent);
        }
        return isVisibleView;
    }

    /**
     * 可见范围
     * @param view
     * @param percent
     * @return
     */
    public static boolean isVisible(View view , int percent) {
        //可见范围
        if(percent<=0){
            return false;
        }
        if(view ==null){
            return false;
        }
        int precents = percent;
        if (percent > FULL_VIEW_PERCENT) {
            precents = FULL_VIEW_PERCENT;
        }
        boolean isVisibleView = false;
        int visibilityPercents = getVisibilityPercents(view);
        // Unlike the two-view version this uses >=, so a threshold of 100 passes when the view is
        // fully visible.
        if (visibilityPercents >= precents) {
            isVisibleView = true;
        }
        LogUtil.log(TAG + "isVisibleView==>isVisible:" + isVisibleView + ",visibilityPercents:" + visibilityPercents);
        return isVisibleView;
    }


    /**
     * 判断View的可见度比率
     *
     * @param view
     * @return 百分值 0-100
     */
    public static int getVisibilityPercents(View view) {
        // Starts at 100, so a view that is visible and neither top- nor bottom-clipped reports
        // 100. If a division by zero height throws, the exception is caught and the value stays
        // 100.
        int percents = 100;
        try {
            if(view ==null){
                return 0;
            }
            Rect rect = new Rect();//Rect的四条边初始值都为0
            // getLocalVisibleRect returns false when none of the view is visible, which gives 0.
            boolean isVisible = view.getLocalVisibleRect(rect);
            if (isVisible) {
                int height = view.getHeight();
                // Top is checked first. For a height of 200 with visible rect top 50 and bottom
                // 200, the result is 150*100/200 = 75. With rect top 0 and bottom 80, the bottom
                // branch gives 80*100/200 = 40.
                if (viewIsPartiallyHiddenTop(rect)) {
                    //view 上部分被隐藏
                    percents = (rect.bottom - rect.top) * 100 / height;
                } else if (viewIsPartiallyHiddenBottom(rect, height)) {
                    //view 底部分被隐藏
                    percents = (rect.bottom) * 100 / height;
                }
            } else {
                percents = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return percents;
    }


    /**
     * View 上部分是否被隐藏（可见区域 top 大于0）
     *
     * @param rect 可见区域
     * @return true：上部分被隐藏
     */
    private static boolean viewIsPartiallyHiddenTop(Rect rect) {
        if (null == rect) {
            return false;
        }
        // A positive top means rows above the visible area are cut off.
        return rect.top > 0;
    }

    /**
     * View 底部分是否被隐藏（可见区域 bottom 大于0且小于View的高度）
     *
     * @param rect 可见区域
     * @param height 要判断View的高度
     * @return true：底部分被隐藏
     */
    private static boolean viewIsPartiallyHiddenBottom(Rect rect, int height) {
        if (null == rect) {
            return false;
        }
        // A bottom inside (0, height) means rows below it are cut off.
        return rect.bottom > 0 && rect.bottom < height;
    }


    /**
     * 判断view在另一个view内可见范围
     * @param itemView  显示的载体
     * @param hostView 要判断可见的载体
     * @return
     */
    public static int visiblePercent(View itemView, View hostView)
    {
        int precent=0;
        try{

            Rect itemRect = new Rect();
            // Both rectangles are in screen coordinates, so they can be compared directly.
            itemView.getGlobalVisibleRect(itemRect);

            int hostHeight = hostView.getHeight();
            Rect hostRect = new Rect();
            hostView.getGlobalVisibleRect(hostRect);

            // Divides by the host's height, not the item's. For a host with top 100, bottom 1100
            // and height 1000, an item bottom of 600 gives (600-100)*100/1000 = 50.
            if(hostRect.bottom>=itemRect.bottom){
                precent = (itemRect.bottom-hostRect.top)*100/hostHeight;
            }else {
                // Used when the item extends below the host: the part of the host from the item's
                // top down to the host's bottom is measured.
                precent = ((hostRect.bottom - itemRect.top) * 100) / hostHeight;
            }

            // Only the upper end is capped; an item above or below the host can yield a negative
            // value. A zero host height throws, is caught, and returns 0.
            if(precent >= FULL_VIEW_PERCENT) {
                precent = 100;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return precent;
    }



}
