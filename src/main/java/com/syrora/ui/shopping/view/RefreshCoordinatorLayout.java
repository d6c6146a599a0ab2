/*
 * Decides, for each touch event, whether the attached XRefreshView may intercept touches, based on
 * the direction of movement and the status reported by appBarObserved. Callers supply both
 * collaborators through the setters, and while either is null the checks that need it are skipped.
 * dispatchTouchEvent passes true on each press, decides again on vertical moves and remembers the
 * last coordinates. It always hands the event on to CoordinatorLayout's dispatch, even after an
 * exception.
 */
package com.syrora.ui.shopping.view;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.andview.refreshview.XRefreshView;
import com.library.util.LogUtil;

/**
 * 协调 AppBarLayout 与 XRefreshView 的触摸拦截
 */
public class RefreshCoordinatorLayout extends CoordinatorLayout {

    private final String TAG="RefreshCoordinatorLayout";
    private AppBarLayoutObserved appBarObserved;
    /**
     * Coordinates of the previous event, updated after every event, so the first move is measured
     * from the press point.
     */
    private int lastX,lastY;
    private XRefreshView refreshView;

    public RefreshCoordinatorLayout(Context context) {
        super(context);
        init(context);
    }

    public RefreshCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RefreshCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            switch (ev.getAction()){
                case MotionEvent.ACTION_DOWN:
                    if(null!=refreshView){
                        // Each new press resets the flag to true before any move is judged.
                        refreshView.disallowInterceptTouchEvent(true);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example: last (100, 200) and now (105, 230) give deltaX 5 and deltaY 30, a
                    // downward vertical move.
                    int deltaX = x - lastX;
                    int deltaY = y - lastY;
                    LogUtil.log(TAG+"=="+"x:"+x+",y:"+y+",lastX:"+lastX+",lastY:"+lastY+",deltaX:"+deltaX+",deltaY:"+deltaY);
                    if(null!=appBarObserved){
                        LogUtil.log(TAG+"=="+"status:"+appBarObserved.getAppBarLayoutStatus());
                    }
                    // Ties and horizontal-dominant moves change nothing and keep the setting from
                    // the last press or move.
                    if(Math.abs(deltaY) > Math.abs(deltaX)){  //判断纵坐标滑动事件
                        // Only status 1 together with a downward finger move passes false; every
                        // other vertical move, including upward ones, passes true.
                        if(null!=appBarObserved&&appBarObserved.getAppBarLayoutStatus()==1&& deltaY > 0&&null!=refreshView){  //布局顶部且下拉
                            LogUtil.log(TAG+"=="+"touch false");
                            refreshView.disallowInterceptTouchEvent(false);
                        }else if(null!=refreshView){
                            refreshView.disallowInterceptTouchEvent(true);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    break;
            }
            // Set for every action, including press and release.
            lastX = x;
            lastY = y;
        }catch (Exception e){
            // Any failure is printed and the event still goes to super, so touch handling
            // continues.
            e.printStackTrace();
            return super.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }


    public void setAppBarLayoutObserved(AppBarLayoutObserved appBarObserved){
        this.appBarObserved=appBarObserved;
    }

    public void setRefreshView(XRefreshView refreshView){
        this.refreshView=refreshView;
    }

}
