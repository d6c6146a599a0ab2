/*
 * Sets the state of three status views of a refresh screen in one call: a pull-to-refresh view, a
 * loading view and a footer. updateStatus takes one optional code per view, and null leaves that
 * view unchanged, so callers can update any subset.
 */
package com.oblatia.framework.ui.widgets;

import android.view.View;

import com.oblatia.framework.ui.views.FootView;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshBase;

/**
 * 刷新过程中状态管理
 * <p/>
 * 控件管理：
 * 下拉刷新控件
 * 刷新状态控件
 * 底部加载更多控件
 */
public class RefreshStatusHelper {

    /**
     * Codes for the pull-to-refresh view: updateStatus hides it for 0 and shows it for 1 and 2.
     */
    public static final int STATE_HIDDEN = 0;//隐藏
    public static final int STATE_REFRESHING = 1;//正在刷新
    public static final int STATE_COMPLETE = 2;//刷新完成

    private PullToRefreshBase pullToRefreshBase;
    private LoadingView loadingView;
    private FootView footView;


    /**
     * 构造函数
     */
    public RefreshStatusHelper(PullToRefreshBase pullToRefreshBase, LoadingView loadingView, FootView footView) {
        this.loadingView = loadingView;
        this.footView = footView;
        this.pullToRefreshBase = pullToRefreshBase;
    }

    /**
     * 动态设置页面刷新状态
     */
    public void updateStatus(Integer pullToRefreshStatus, Integer loadingViewStatus, Integer footViewStatus) {
        if (pullToRefreshStatus != null) {
            switch (pullToRefreshStatus) {
                case STATE_HIDDEN: //顶部隐藏
                    pullToRefreshBase.setVisibility(View.GONE);
                    break;
                case STATE_REFRESHING: //顶部刷新中动画
                    pullToRefreshBase.setVisibility(View.VISIBLE);
                    pullToRefreshBase.setRefreshing();
                    break;
                case STATE_COMPLETE: //顶部刷新完毕动画
                // Any code other than 0 or 1 counts as complete; for example, 7 shows the view and
                // calls onRefreshComplete.
                default:
                    pullToRefreshBase.setVisibility(View.VISIBLE);
                    pullToRefreshBase.onRefreshComplete();
                    break;
            }
        }

        if (loadingViewStatus != null) {
            // The other two codes go straight to each view's own setStatus without being checked
            // here.
            loadingView.setStatus(loadingViewStatus);
        }

        if (footViewStatus != null) {
            footView.setStatus(footViewStatus);
        }
    }

}
