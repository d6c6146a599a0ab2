package com.oblatia.framework.ui.widgets.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A web page that can be pulled down to refresh; it is ready to pull when the page is scrolled to
 * its top. The header can say which host provides the page.
 */
public class PullToRefreshLinearlayoutView extends PullToRefreshBase<CustomWebView> {

    private CustomWebView webView;
    private boolean showHost;

    public PullToRefreshLinearlayoutView(Context context) {
        super(context);
    }

    public PullToRefreshLinearlayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected CustomWebView createRefreshableView(Context context, AttributeSet attrs) {
        return new CustomWebView(context);
    }

    public void setWebView(CustomWebView webView) {
        this.webView = webView;
    }

    /**
     * Whether the header names the page's host (setPullLabel) instead of the pull hint.
     */
    public void setShowHost(boolean showHost) {
        this.showHost = showHost;
    }

    @Override
    public void setPullLabel(String label) {
        if (showHost) {
            super.setPullLabel(label);
        }
    }

    @Override
    protected boolean isReadyForPullDown() {
        View target = webView != null ? webView : getRefreshableView();
        return !target.canScrollVertically(-1);
    }
}
