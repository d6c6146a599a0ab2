/*
 * Deduplicates exposure events by view path. The first event for a path records it and returns
 * false. Repeats, missing data, a missing viewPath or any exception return true.
 */
package com.oblatia.framework.ui.hook;

import android.view.View;

import com.quavolix.wukong.WuKongExposeCallBack;
import com.oblatia.sdk.core.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExposeDedupCallBack implements WuKongExposeCallBack {
    private static final String TAG = "ExposeCallBack";
    /**
     * Paths stay here for the life of this instance and are never removed.
     */
    List<String> exposedViewPaths = new CopyOnWriteArrayList<>();

    @Override
    public boolean onExpose(String pageName, View view, HashMap<String, Object> data) {
        try {
            LogUtils.logDebugFormatted(TAG, "onExpose:" + pageName);
            if (data == null) return true;
            if (data.get("viewPath") == null) return true;
            String path = (String) data.get("viewPath");
            if (exposedViewPaths.contains(path)){
                LogUtils.logDebugFormatted(TAG, "已经曝光过了:" + path);
                return true;
            }else {
                exposedViewPaths.add(path);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }
}
