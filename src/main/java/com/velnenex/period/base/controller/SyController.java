package com.velnenex.period.base.controller;

import android.text.TextUtils;

import com.velnenex.period.base.LgController;

import org.json.JSONObject;

/**
 * Base controller of the app's modules (tasks through FrameworkController, network check and
 * events through LgController).
 */
public class SyController extends LgController {

    /**
     * A v2 API answer is a JSON object whose "code" is 0 on success.
     */
    public static boolean isV2Success(String result) {
        if (TextUtils.isEmpty(result)) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(result);
            return json.has("code") && json.optInt("code", -1) == 0;
        } catch (Exception e) {
            return false;
        }
    }
}
