package com.oblatia.framework.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Hook into view inflation of the base screens: it may build a view in place of the platform,
 * and it is applied to views added outside inflation (float views).
 */
public class ViewInflationHelper {

    private static final ViewInflationHelper INSTANCE = new ViewInflationHelper();

    private boolean inited;

    public static ViewInflationHelper getInstance() {
        return INSTANCE;
    }

    public void init() {
        inited = true;
    }

    /**
     * @return a view to use instead of the inflated one, or null to let the platform build it
     */
    public View createView(Activity activity, String name, Context context, AttributeSet attrs) {
        return null;
    }

    public void apply(View view) {
    }
}
