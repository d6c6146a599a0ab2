/*
 * Singleton, created through InstanceHolder on the first getInstance, whose reportMode packs mode
 * and exMode into a string map. An exMode of −1 is stored as a null value, which HashMap accepts,
 * and any exception is printed rather than thrown.
 */
package com.velnenex.calendar.controller;

import android.content.Context;

import com.velnenex.period.base.controller.SyController;

import java.util.HashMap;

public class BiModeController extends SyController {

    private static final String logTag = "BiModeController";

    public static BiModeController getInstance() {
        return InstanceHolder.instance;
    }

    public void reportMode(Context context, int exMode, int mode) {
        try {
            HashMap<String, String> data = new HashMap<>();
            data.put("mode ", "" + mode);
            if(exMode == -1) {
                data.put("exmode ", null);
            }else{
                data.put("exmode ", "" + exMode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class InstanceHolder {
        static BiModeController instance = new BiModeController();
    }
}
