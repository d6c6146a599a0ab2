package com.velnenex.menstrualcycle.support;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The icon font of the calendar (assets/iconfont.ttf). Without that asset the system font is
 * kept, so the calendar still shows plain text.
 */
public class CalendarTextHelper {
    public static final String ICONFONT_ASSET = "iconfont.ttf";
    private static CalendarTextHelper instance;
    private Typeface iconTypeface;

    private CalendarTextHelper(Context context) {
        try {
            iconTypeface = Typeface.createFromAsset(context.getAssets(), ICONFONT_ASSET);
        } catch (Exception e) {
            iconTypeface = null;
        }
    }

    public static synchronized CalendarTextHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CalendarTextHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * null when the app has no icon font.
     */
    public Typeface getIconTypeface() {
        return iconTypeface;
    }

    public void applyIconTypeface(TextView textView) {
        if (iconTypeface != null && textView != null) {
            textView.setTypeface(iconTypeface);
        }
    }

    /**
     * Shows the day number in the icon font.
     */
    public void setDayText(TextView textView, int day) {
        if (textView == null) {
            return;
        }
        applyIconTypeface(textView);
        textView.setText(String.valueOf(day));
    }
}
