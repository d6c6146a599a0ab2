/*
 * Stand-in for the Umeng analytics agent (an analytics service, not rebuilt here). The code calls
 * the agent of analytics 7.5.4 (openActivityDurationTrack, E_DUM_NORMAL) beside common 9.8.9's
 * UMConfigure.getOaid; no served pair has both, and the two served jars clash inside
 * com.umeng.analytics. This stand-in keeps the agent's settings and hands events to nobody.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    public enum EScenarioType {
        E_DUM_NORMAL(0);

        private final int value;

        EScenarioType(int value) {
            this.value = value;
        }

        public int toValue() {
            return value;
        }
    }

    private static EScenarioType scenarioType = EScenarioType.E_DUM_NORMAL;
    private static boolean activityDurationTrack = true;
    private static boolean catchUncaughtExceptions = true;

    public static void setScenarioType(Context context, EScenarioType type) {
        scenarioType = type;
    }

    public static void openActivityDurationTrack(boolean open) {
        activityDurationTrack = open;
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
        catchUncaughtExceptions = enabled;
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
    }
}
