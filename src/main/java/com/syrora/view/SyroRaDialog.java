package com.syrora.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The rebate pages' alert: an optional title, the content and one or two buttons side by side.
 * The dialog closes on either button and then tells the listener which one was pressed.
 */
public class SyroRaDialog extends Dialog {

    private final TextView mTitleView;
    private final TextView mContentView;
    private final TextView mLeftButton;
    private final TextView mRightButton;
    private final View mButtonDivider;
    private OnDialogClickListener mListener;

    public SyroRaDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        root.setBackground(background);

        mTitleView = new TextView(context);
        mTitleView.setTextColor(0xFF333333);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setPadding(padding, padding, padding, 0);
        root.addView(mTitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mContentView = new TextView(context);
        mContentView.setTextColor(0xFF484848);
        mContentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mContentView.setGravity(Gravity.CENTER);
        mContentView.setPadding(padding, padding, padding, padding);
        root.addView(mContentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(0xFFE5E5E5);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        int buttonHeight = (int) (48 * density);
        mLeftButton = createButton(context);
        mRightButton = createButton(context);
        mButtonDivider = new View(context);
        mButtonDivider.setBackgroundColor(0xFFE5E5E5);
        buttons.addView(mLeftButton, new LinearLayout.LayoutParams(0, buttonHeight, 1));
        buttons.addView(mButtonDivider, new LinearLayout.LayoutParams(1, buttonHeight));
        buttons.addView(mRightButton, new LinearLayout.LayoutParams(0, buttonHeight, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mLeftButton.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onLeftClick();
            }
        });
        mRightButton.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onRightClick();
            }
        });

        setContentView(root, new ViewGroup.LayoutParams((int) (280 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private static TextView createButton(Context context) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(0xFF484848);
        return button;
    }

    public SyroRaDialog setTitleText(CharSequence title) {
        mTitleView.setText(title);
        mTitleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public SyroRaDialog setContent(CharSequence content) {
        mContentView.setText(content);
        return this;
    }

    /**
     * A null or empty left text leaves only the right button.
     */
    public SyroRaDialog setButtons(CharSequence leftText, CharSequence rightText) {
        boolean hasLeft = !TextUtils.isEmpty(leftText);
        mLeftButton.setText(leftText);
        mLeftButton.setVisibility(hasLeft ? View.VISIBLE : View.GONE);
        mButtonDivider.setVisibility(hasLeft ? View.VISIBLE : View.GONE);
        mRightButton.setText(rightText);
        return this;
    }

    public SyroRaDialog setButtonColors(int leftColor, int rightColor) {
        mLeftButton.setTextColor(leftColor);
        mRightButton.setTextColor(rightColor);
        return this;
    }

    public SyroRaDialog setButtonTypefaces(Typeface leftTypeface, Typeface rightTypeface) {
        if (leftTypeface != null) {
            mLeftButton.setTypeface(leftTypeface);
        }
        if (rightTypeface != null) {
            mRightButton.setTypeface(rightTypeface);
        }
        return this;
    }

    public SyroRaDialog setOnDialogClickListener(OnDialogClickListener listener) {
        mListener = listener;
        return this;
    }

    public TextView getLeftButton() {
        return mLeftButton;
    }

    public TextView getRightButton() {
        return mRightButton;
    }

    public interface OnDialogClickListener {
        void onLeftClick();

        void onRightClick();
    }
}
