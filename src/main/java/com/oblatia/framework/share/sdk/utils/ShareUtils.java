package com.oblatia.framework.share.sdk.utils;

import android.app.Dialog;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Small helpers of the platform handlers.
 */
public class ShareUtils {

    public static void closeDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The bundle's values as text, by key.
     */
    public static Map<String, String> bundleToMap(Bundle bundle) {
        Map<String, String> map = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                map.put(key, value == null ? null : value.toString());
            }
        }
        return map;
    }
}
