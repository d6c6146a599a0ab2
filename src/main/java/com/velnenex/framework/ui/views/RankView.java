package com.velnenex.framework.ui.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The user's level badge ("LV n"). It pulses gently while shown; pause stops the pulse and
 * release drops it for good.
 */
public class RankView extends TextView {

    private int level;
    private ObjectAnimator pulse;
    private boolean released;

    public RankView(Context context) {
        this(context, null);
    }

    public RankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.parseColor("#FFFF5073"));
    }

    public void setLevel(int level) {
        this.level = level;
        setText("LV" + level);
        start();
    }

    public int getLevel() {
        return level;
    }

    private void start() {
        if (released) {
            return;
        }
        if (pulse == null) {
            pulse = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.6f, 1f);
            pulse.setDuration(1600);
            pulse.setRepeatCount(ValueAnimator.INFINITE);
        }
        if (!pulse.isStarted()) {
            pulse.start();
        }
    }

    public void pause() {
        if (pulse != null) {
            pulse.cancel();
            setAlpha(1f);
        }
    }

    public void release() {
        pause();
        pulse = null;
        released = true;
    }
}
