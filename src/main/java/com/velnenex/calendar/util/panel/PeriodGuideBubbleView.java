package com.velnenex.calendar.util.panel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The floating guide bubble of the period panel: a tip, an action text on the right and a close
 * mark. Tapping the tip or the action runs the content listener, tapping × the close listener.
 */
public class PeriodGuideBubbleView extends LinearLayout {
    private final TextView tipText;
    private final TextView rightText;
    private final TextView closeView;

    public PeriodGuideBubbleView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(10);
        setPadding(pad, pad / 2, pad / 2, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.argb(230, 51, 51, 51));
        bg.setCornerRadius(dp(18));
        setBackgroundDrawable(bg);

        tipText = new TextView(context);
        tipText.setTextColor(Color.WHITE);
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(tipText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        rightText = new TextView(context);
        rightText.setTextColor(Color.rgb(255, 102, 136));
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        rightText.setPadding(dp(8), 0, dp(8), 0);
        addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        closeView = new TextView(context);
        closeView.setText("×");
        closeView.setTextColor(Color.WHITE);
        closeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        closeView.setPadding(dp(6), 0, dp(6), 0);
        addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setTip(CharSequence tip) {
        tipText.setText(tip);
    }

    public void setRightText(CharSequence text) {
        rightText.setText(text);
        rightText.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setCloseListener(View.OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }

    public void setContentClick(View.OnClickListener listener) {
        tipText.setOnClickListener(listener);
        rightText.setOnClickListener(listener);
    }
}
