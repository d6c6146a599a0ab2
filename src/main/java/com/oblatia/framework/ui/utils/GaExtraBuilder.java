package com.oblatia.framework.ui.utils;

import android.app.Activity;

import java.util.HashMap;

/**
 * Extra parameters sent with the statistics events of a page.
 */
public class GaExtraBuilder {

    public static HashMap<String, Object> build(Activity activity) {
        HashMap<String, Object> extra = new HashMap<>();
        if (activity != null) {
            extra.put("pageName", activity.getClass().getSimpleName());
        }
        return extra;
    }
}
