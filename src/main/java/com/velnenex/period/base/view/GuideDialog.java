package com.velnenex.period.base.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A guide laid over a panel (type 1: the mood panel); a tap anywhere closes it. Whether it was
 * seen is kept by the caller under moodShownKey.
 */
public class GuideDialog extends Dialog {

    public static final String moodShownKey = "guide_mood_shown";

    public static final int TYPE_MOOD = 1;

    private final int type;

    public GuideDialog(Context context, int theme, int type) {
        super(context, theme);
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tip = new TextView(getContext());
        tip.setGravity(Gravity.CENTER);
        tip.setTextColor(Color.WHITE);
        tip.setBackgroundColor(0xCC000000);
        int padding = (int) (24 * getContext().getResources().getDisplayMetrics().density);
        tip.setPadding(padding, padding, padding, padding);
        tip.setText(type == TYPE_MOOD ? "点击选择今天的心情，长按可取消" : "点击任意处关闭");
        setContentView(tip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
