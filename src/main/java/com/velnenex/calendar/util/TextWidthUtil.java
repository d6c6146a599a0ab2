package com.velnenex.calendar.util;

import android.widget.TextView;

/**
 * The width in pixels that a text takes in a text view's font.
 */
public class TextWidthUtil {

    public static float getTextWidth(TextView view, String text) {
        if (view == null || text == null) {
            return 0;
        }
        return view.getPaint().measureText(text);
    }
}
