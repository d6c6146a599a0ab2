package com.syrora.utils.reportburypoint;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts taps of the rebate pages as Umeng events (a failure of the statistics SDK never reaches
 * the tap).
 */
public class ReportUMClicksEventsManager {

    public static final String EVENT_MALL_CLICK = "tequan_mall_click";

    private static volatile ReportUMClicksEventsManager instance;

    public static ReportUMClicksEventsManager getInstance() {
        if (instance == null) {
            synchronized (ReportUMClicksEventsManager.class) {
                if (instance == null) {
                    instance = new ReportUMClicksEventsManager();
                }
            }
        }
        return instance;
    }

    /**
     * A tap on a mall's buy button, with the mall's name.
     */
    public void reportMallClick(Context context, String mallName) {
        Map<String, String> map = new HashMap<>();
        map.put("mall", mallName == null ? "" : mallName);
        try {
            MobclickAgent.onEvent(context, EVENT_MALL_CLICK, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
