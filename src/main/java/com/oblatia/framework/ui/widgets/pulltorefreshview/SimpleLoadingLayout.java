package com.oblatia.framework.ui.widgets.pulltorefreshview;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The default header: one line of text for each state.
 */
class SimpleLoadingLayout extends LoadingLayout {

    private final TextView textView;
    private String pullLabel = "下拉刷新";

    SimpleLoadingLayout(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        int height = (int) (60 * getResources().getDisplayMetrics().density);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        reset();
    }

    void setPullLabel(String label) {
        pullLabel = label;
        textView.setText(label);
    }

    @Override
    public void pullToRefresh() {
        textView.setText(pullLabel);
    }

    @Override
    public void releaseToRefresh() {
        textView.setText("松开刷新");
    }

    @Override
    public void refreshing() {
        textView.setText("正在刷新...");
    }

    @Override
    public void reset() {
        textView.setText(pullLabel);
    }
}
