package com.oblatia.framework.ui.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.framework.base.IFrameworkTitleBar;
import com.oblatia.framework.ui.R;
import com.velnenex.framework.base.TitleBar;

/**
 * 通用标题栏: left back icon and text, centred title, right icon and text, bottom line.
 * A custom layout can replace the whole bar (setCustomTitleBar); -1 hides the bar.
 */
public class TitleBarCommon extends RelativeLayout implements TitleBar, IFrameworkTitleBar {

    private LayoutInflater mInflater;
    private View mContent;
    private ImageView ivLeft;
    private TextView tvLeft;
    private TextView tvTitle;
    private ImageView ivRight;
    private TextView tvRight;
    private View bottomLine;
    private View leftButtonView;
    private boolean inited;

    public TitleBarCommon(Context context) {
        super(context);
    }

    public TitleBarCommon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleBarCommon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLayoutInflater(LayoutInflater inflater) {
        mInflater = inflater;
    }

    private LayoutInflater getInflater() {
        return mInflater != null ? mInflater : LayoutInflater.from(getContext());
    }

    /**
     * Inflates the default bar once; later calls do nothing.
     */
    public void init() {
        if (inited) {
            return;
        }
        inited = true;
        removeAllViews();
        mContent = getInflater().inflate(R.layout.layout_titlebar_common, this, false);
        addView(mContent, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        leftButtonView = mContent.findViewById(R.id.titlebar_left_layout);
        ivLeft = (ImageView) mContent.findViewById(R.id.titlebar_iv_left);
        tvLeft = (TextView) mContent.findViewById(R.id.titlebar_tv_left);
        tvTitle = (TextView) mContent.findViewById(R.id.titlebar_tv_title);
        ivRight = (ImageView) mContent.findViewById(R.id.titlebar_iv_right);
        tvRight = (TextView) mContent.findViewById(R.id.titlebar_tv_right);
        bottomLine = mContent.findViewById(R.id.titlebar_bottom_line);
    }

    public void requestLayoutHeight() {
        init();
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.height = getResources().getDimensionPixelSize(R.dimen.titlebar_height);
            setLayoutParams(lp);
        }
    }

    /**
     * Replaces the bar with a custom layout. -1 (or 0) hides the whole bar.
     */
    public TitleBarCommon setCustomTitleBar(int layoutId) {
        if (layoutId <= 0) {
            setVisibility(View.GONE);
            return this;
        }
        inited = true;
        removeAllViews();
        mContent = getInflater().inflate(layoutId, this, false);
        addView(mContent, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setVisibility(View.VISIBLE);
        return this;
    }

    public TitleBarCommon setTitle(String title) {
        init();
        if (tvTitle != null) {
            tvTitle.setText(title == null ? "" : title);
        }
        return this;
    }

    /**
     * -1 clears the title.
     */
    public TitleBarCommon setTitle(int resId) {
        init();
        if (tvTitle != null) {
            if (resId <= 0) {
                tvTitle.setText("");
            } else {
                tvTitle.setText(resId);
            }
        }
        return this;
    }

    public TitleBarCommon setTitleRes(int resId) {
        return setTitle(resId);
    }

    public TitleBarCommon setTitleColor(int color) {
        init();
        if (tvTitle != null) {
            tvTitle.setTextColor(color);
        }
        return this;
    }

    public TitleBarCommon setTitleBarBackgroundColor(int color) {
        init();
        setBackgroundColor(color);
        if (mContent != null) {
            mContent.setBackgroundColor(color);
        }
        return this;
    }

    public String getTitle() {
        return tvTitle != null ? tvTitle.getText().toString() : "";
    }

    public String getTitleStr() {
        return getTitle();
    }

    /**
     * Icons for the left and right buttons; -1 hides that button.
     */
    public TitleBarCommon setButtonResources(int leftRes, int rightRes) {
        setLeftButtonRes(leftRes);
        setRightButtonRes(rightRes);
        return this;
    }

    public TitleBarCommon setLeftButtonRes(int leftRes) {
        init();
        if (ivLeft != null) {
            if (leftRes <= 0) {
                ivLeft.setVisibility(View.GONE);
            } else {
                ivLeft.setImageResource(leftRes);
                ivLeft.setVisibility(View.VISIBLE);
            }
        }
        return this;
    }

    /**
     * Left icon plus a left text resource (-1: no text).
     */
    public TitleBarCommon setLeftButtonRes(int leftRes, int textRes) {
        setLeftButtonRes(leftRes);
        if (textRes > 0) {
            setLeftTextViewString(textRes);
        }
        return this;
    }

    public TitleBarCommon setRightButtonRes(int rightRes) {
        init();
        if (ivRight != null) {
            if (rightRes <= 0) {
                ivRight.setVisibility(View.GONE);
            } else {
                ivRight.setImageResource(rightRes);
                ivRight.setVisibility(View.VISIBLE);
            }
        }
        return this;
    }

    public TitleBarCommon setButtonListener(View.OnClickListener left, View.OnClickListener right) {
        setLeftButtonListener(left);
        setRightButtonListener(right);
        return this;
    }

    public TitleBarCommon setButtonListeners(View.OnClickListener left, View.OnClickListener right) {
        return setButtonListener(left, right);
    }

    public TitleBarCommon setLeftButtonListener(View.OnClickListener listener) {
        init();
        if (leftButtonView != null) {
            leftButtonView.setOnClickListener(listener);
        }
        return this;
    }

    public TitleBarCommon setRightButtonListener(View.OnClickListener listener) {
        init();
        if (ivRight != null) {
            ivRight.setOnClickListener(listener);
            ivRight.setVisibility(listener != null ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public TitleBarCommon setRightTextViewString(String text) {
        init();
        if (tvRight != null) {
            tvRight.setText(text);
            tvRight.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    public TitleBarCommon setRightTextViewString(int resId) {
        return setRightTextViewString(resId > 0 ? getResources().getString(resId) : "");
    }

    public TitleBarCommon setLeftTextViewString(String text) {
        init();
        if (tvLeft != null) {
            tvLeft.setText(text);
            tvLeft.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    public TitleBarCommon setLeftTextViewString(int resId) {
        return setLeftTextViewString(resId > 0 ? getResources().getString(resId) : "");
    }

    public TitleBarCommon setRightTextViewListener(View.OnClickListener listener) {
        init();
        if (tvRight != null) {
            tvRight.setOnClickListener(listener);
        }
        return this;
    }

    public TitleBarCommon setLeftTextViewListener(View.OnClickListener listener) {
        init();
        if (tvLeft != null) {
            tvLeft.setOnClickListener(listener);
        }
        return this;
    }

    public ImageView getIvLeft() {
        return ivLeft;
    }

    public View getLeftButtonView() {
        return leftButtonView;
    }

    public View getLeftButton() {
        return leftButtonView;
    }

    public View getBackButton() {
        return leftButtonView;
    }

    public TextView getLeftTextView() {
        return tvLeft;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public ImageView getIvRight() {
        return ivRight;
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public TextView getRightTextView() {
        return tvRight;
    }

    public View getBottomLine() {
        return bottomLine;
    }

    public View getViewBottomLine() {
        return bottomLine;
    }
}
