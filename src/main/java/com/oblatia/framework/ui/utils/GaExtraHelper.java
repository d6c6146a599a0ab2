package com.oblatia.framework.ui.utils;

import android.app.Activity;

import java.util.HashMap;

/**
 * Extra parameters of a screen's statistics events.
 */
public class GaExtraHelper {

    public static HashMap<String, Object> buildGaExtra(Activity activity) {
        return GaExtraBuilder.build(activity);
    }
}
