/*
 * Creates share controllers by reflection from the class that ShareRegistry holds for each
 * ShareType. getOrCreateController reuses a controller cached under a key built from the type and
 * the share info's hash code. createController always builds a fresh one with no share info. The
 * cache holds weak references, so a controller can be reclaimed once no caller holds it and is
 * then rebuilt on demand.
 */
package com.oblatia.framework.share;

import android.app.Activity;

import com.oblatia.framework.share.controller.ShareItemController;
import com.oblatia.framework.share.data.BaseShareInfo;
import com.oblatia.sdk.core.LogUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ShareControllerFactory {
    /**
     * This static map is shared by all callers and never pruned. Entries whose controller was
     * collected stay in the map but read back as null.
     */
    private static Map<String, WeakReference<ShareItemController>> controllerCache =new HashMap<>();


    /**
     * Appends the share info's hash code to the type name. For example, SINA with a hash code of
     * 42 gives "SINA42", and SINA with null info gives "SINA".
     */
    public static String buildCacheKey(ShareType type, BaseShareInfo shareInfo) {
        return type.name()+(shareInfo==null?"":String.valueOf(shareInfo.hashCode()));
    }
    public static ShareItemController getCachedController(String cacheKey) {
        WeakReference<ShareItemController> weakReference = controllerCache.get(cacheKey);
        if (weakReference == null) {
            return null;
        }
        return weakReference.get();
    }

    /**
     * A controller class must have a public constructor taking (Activity, BaseShareInfo). If the
     * type has no registered class, getConstructor is called on null, and the exception is logged
     * by the catch below. A cache hit returns the old controller, which was built with the
     * Activity from its first creation.
     */
    public static ShareItemController getOrCreateController(ShareType shareType, Activity activity,BaseShareInfo shareInfo) {
        String cacheKey=buildCacheKey(shareType,shareInfo);
        ShareItemController controller = getCachedController(cacheKey);
        if (controller == null) {
            Class<?> controllerClass = ShareManager.getInstance().getRegistry().getControllerClass(shareType);
            try {
                controller = (ShareItemController) controllerClass.getConstructor(Activity.class, BaseShareInfo.class)
                        .newInstance(activity, shareInfo);
            } catch (Exception e) {
                LogUtils.logError(e.getLocalizedMessage());
            }

            // If construction failed, a reference to null is cached. It reads back as null, so the
            // next call tries construction again.
            controllerCache.put(cacheKey, new WeakReference<>(controller));
        }

        return controller;
    }

    /**
     * Nothing is cached here, and share info is always null. A failure is logged and null is
     * returned.
     */
    public static ShareItemController createController(ShareType shareType, Activity activity) {

        Class<?> controllerClass = ShareManager.getInstance().getRegistry().getControllerClass(shareType);
        ShareItemController controller = null;
        try {
            controller = (ShareItemController) controllerClass.getConstructor(Activity.class, BaseShareInfo.class)
                    .newInstance(activity, null);
        } catch (Exception e) {
            LogUtils.logError(e.getLocalizedMessage());
        }

        return controller;
    }

}
