/*
 * Static helpers for exposure handling: a refresh throttle shared by all callers through one
 * timestamp, plus tests on a BiEntity's type and view.
 */
package com.quavolix.wukong.analytics.manager;

import com.quavolix.wukong.analytics.entity.BiEntity;
import com.quavolix.wukong.analytics.entity.QuavolixBiType;

public class ExposureUtils {

    private static long lastRefreshTime = 0l;
    private static final long REFRESH_INTERVAL = 5 * 1000l;

    public static boolean shouldRefresh() {
        // lastRefreshTime starts at 0, so this is true until markRefreshTime is first called;
        // after that it is true when PageManager holds no page entries or more than 5000 ms have
        // passed, e.g. marked at t, a check at t+4000 gives false and one at t+5001 gives true.
        return PageManager.getInstance().countPageEntries() <= 0
                || (System.currentTimeMillis() - lastRefreshTime) > REFRESH_INTERVAL;
    }

    public static void markRefreshTime() {
        lastRefreshTime = System.currentTimeMillis();
    }


    public static boolean isExposureEvent(BiEntity entity) {
        QuavolixBiType biType = entity.biType;
        // Unique and repeat types always count; the two real-time types count only while isVisible
        // is set.
        return biType == QuavolixBiType.TYPE_EXPOSURE_UNIQUE
                || biType == QuavolixBiType.TYPE_EXPOSURE_REPEAT
                || (biType == QuavolixBiType.TYPE_EXPOSURE_REAL_TIME && entity.isVisible)
                || (entity.biType == QuavolixBiType.TYPE_EXPOSURE_REAL_TIME_UNIQUE && entity.isVisible);
    }

    /**
     * True for a null entity, or for a unique-type entity whose viewRef no longer returns a view;
     * other types with a cleared view give false.
     */
    public static boolean isViewReleased(BiEntity entity) {
        // view已回收
        return null == entity
                || (null == entity.viewRef.get()
                && entity.biType == QuavolixBiType.TYPE_EXPOSURE_UNIQUE);
    }

}
