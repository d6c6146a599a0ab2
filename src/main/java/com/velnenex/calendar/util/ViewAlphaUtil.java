package com.velnenex.calendar.util;

import android.view.View;

public class ViewAlphaUtil {

    public static void setAlpha(View view, float alpha) {
        if (view != null) {
            view.setAlpha(alpha);
        }
    }
}
