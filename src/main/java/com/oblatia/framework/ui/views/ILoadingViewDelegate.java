package com.oblatia.framework.ui.views;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * What LoadingView hands to its delegate: building the views and showing each status.
 */
public interface ILoadingViewDelegate {

    void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    void setTipTextColor(int textColor);

    void setOnClickListener(View.OnClickListener l);

    int setStatus(int status);

    int setStatus(int status, String text);

    void setBgColor(int bgColor);

    void hide();

    void init();

    int getStatus();

    void cancelAnimation();

    TextView getLoadingTextView();

    Button getActionButton();

    Button getActionButtonWithSkin();

    ImageView getImageView();

    TextView getNoNetButton();

    void setImageModeWH(int imageWidth, int imageHeight);

    void setImageMode(int imageMode);

    void setOnClickLoadingViewListener(LoadingView.OnClickLoadingViewListener listener);

    void setLoadingTextColorRes(int colorResid);

    void setTipTextColorRes(int colorResid);

    TextView getTipTextView();

    void hideWithAnimation();

    void setLoadStatusListener(LoadingView.LoadStatusListener listener);
}
