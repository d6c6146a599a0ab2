package com.oblatia.framework.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The "load more" row at the end of a list: hidden, loading, or a line of text (no more data,
 * no network).
 */
public class FootView extends LinearLayout {

    public static final int STATUS_HIDDEN = LoadingView.STATUS_HIDDEN;
    public static final int STATUS_LOADING = LoadingView.STATUS_LOADING;
    public static final int STATUS_NODATA = LoadingView.STATUS_NODATA;
    public static final int STATUS_NONETWORK = LoadingView.STATUS_NONETWORK;

    private final ProgressBar progressBar;
    private final TextView textView;
    private int status = STATUS_HIDDEN;

    public FootView(Context context) {
        this(context, null);
    }

    public FootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        addView(progressBar, new LayoutParams(size, size));
        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#FF999999"));
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = padding / 2;
        addView(textView, textParams);
        setStatus(STATUS_HIDDEN);
    }

    /**
     * Uses the statuses of LoadingView.
     */
    public void setStatus(int status) {
        this.status = status;
        if (status == STATUS_HIDDEN) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        progressBar.setVisibility(status == STATUS_LOADING ? VISIBLE : GONE);
        if (status == STATUS_LOADING) {
            textView.setText("正在加载...");
        } else if (status == STATUS_NONETWORK) {
            textView.setText("网络不见了，请检查网络");
        } else {
            textView.setText("没有更多了");
        }
    }

    public int getStatus() {
        return status;
    }
}
