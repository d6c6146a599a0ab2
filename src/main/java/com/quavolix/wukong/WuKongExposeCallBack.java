package com.quavolix.wukong;

import android.view.View;

import java.util.HashMap;

/**
 * Asked before a view's exposure is reported; returning true stops the report.
 */
public interface WuKongExposeCallBack {
    boolean onExpose(String pageName, View view, HashMap<String, Object> data);
}
