package com.syrora.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syrora.R;

/**
 * The "load more" row under a list. States: 0 all loaded, 1 loading, 2 hidden, 3 failed (a tap
 * retries).
 */
public class RecyclerFooterView extends LinearLayout {

    public static final int STATE_NO_MORE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_HIDE = 2;
    public static final int STATE_FAILED = 3;

    private final ProgressBar mProgressBar;
    private final TextView mTextView;
    private int mState = STATE_HIDE;
    private OnClickListener mOnRetryClickListener;

    public RecyclerFooterView(Context context) {
        this(context, null);
    }

    public RecyclerFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mProgressBar = new ProgressBar(context);
        int size = (int) (18 * context.getResources().getDisplayMetrics().density);
        LayoutParams progressParams = new LayoutParams(size, size);
        progressParams.rightMargin = padding / 2;
        addView(mProgressBar, progressParams);
        mTextView = new TextView(context);
        mTextView.setTextColor(0xFF999999);
        addView(mTextView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> {
            if (mState == STATE_FAILED && mOnRetryClickListener != null) {
                mOnRetryClickListener.onClick(v);
            }
        });
        setState(STATE_HIDE);
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        mOnRetryClickListener = listener;
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
        switch (state) {
            case STATE_NO_MORE:
                setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                mTextView.setText(R.string.syrora_footer_no_more);
                break;
            case STATE_LOADING:
                setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.VISIBLE);
                mTextView.setText(R.string.syrora_footer_loading);
                break;
            case STATE_FAILED:
                setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                mTextView.setText(R.string.syrora_footer_retry);
                break;
            default:
                setVisibility(View.GONE);
                break;
        }
    }
}
