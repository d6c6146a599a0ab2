package com.oblatia.framework.ui.utils;

import android.app.Activity;

import com.oblatia.framework.ui.abtest.ui.UiABTest;

import java.util.HashMap;
import java.util.Map;

/**
 * The UI experiment of each screen, by the screen's class name.
 */
public class UiABTestHelper {

    private static final Map<String, UiABTest> TESTS = new HashMap<>();

    /**
     * @return the screen's experiment, or null when it is in none
     */
    public static UiABTest getUiABTest(Activity activity) {
        if (activity == null) {
            return null;
        }
        synchronized (TESTS) {
            return TESTS.get(activity.getClass().getName());
        }
    }
}
