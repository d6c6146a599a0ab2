package com.oblatia.framework.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 加载/空数据/无网络/失败 提示视图. The status codes: 111101 loading, 20200001 no data,
 * 30300001 no network, 50500001 load failed (retry), 40400001 / 7070001 tip, 80400011 no data with
 * a button, 0 hidden. The views are built and driven by {@link QuavolixLoadingViewDelegate}.
 */
public class LoadingView extends LinearLayout {

    public static final int STATUS_HIDDEN = 0;
    public static final int STATUS_LOADING = 111101;
    public static final int STATUS_NODATA = 20200001;
    public static final int STATUS_NONETWORK = 30300001;
    public static final int STATUS_TIP = 40400001;
    public static final int STATUS_RETRY = 50500001;
    public static final int STATUS_NODATA_WITH_BUTTON = 80400011;

    /**
     * Told when the view is tapped while it shows a status.
     */
    public interface OnClickLoadingViewListener {
        void onClick(View view, int status);
    }

    /**
     * Told when the view shows or hides.
     */
    public interface LoadStatusListener {
        void onShow();

        void onHide();
    }

    private ILoadingViewDelegate delegate;

    public LoadingView(Context context) {
        super(context);
        init(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        delegate = new QuavolixLoadingViewDelegate(this, context, attrs);
        delegate.init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (delegate != null) {
            delegate.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        delegate.setOnClickListener(l);
    }

    public void setOnClickLoadingViewListener(OnClickLoadingViewListener listener) {
        delegate.setOnClickLoadingViewListener(listener);
    }

    public void setLoadStatusListener(LoadStatusListener listener) {
        delegate.setLoadStatusListener(listener);
    }

    public int setStatus(int status) {
        return delegate.setStatus(status);
    }

    public int setStatus(Context context, int status) {
        return delegate.setStatus(status);
    }

    public int setStatus(int status, String text) {
        return delegate.setStatus(status, text);
    }

    public int setStatusWithText(int status, String text) {
        return delegate.setStatus(status, text);
    }

    public int setContent(int status, String text) {
        return delegate.setStatus(status, text);
    }

    public int setContent(Context context, int status, String text) {
        return delegate.setStatus(status, text);
    }

    public int showState(Context context, int status) {
        return delegate.setStatus(status);
    }

    public int getStatus() {
        return delegate.getStatus();
    }

    public void hide() {
        delegate.hide();
    }

    public void hideWithAnimation() {
        delegate.hideWithAnimation();
    }

    public void stopAnimation() {
        delegate.cancelAnimation();
    }

    public void setBgColor(int bgColor) {
        delegate.setBgColor(bgColor);
    }

    public void setTipTextColor(int textColor) {
        delegate.setTipTextColor(textColor);
    }

    public void setImageMode(int imageMode) {
        delegate.setImageMode(imageMode);
    }
}
