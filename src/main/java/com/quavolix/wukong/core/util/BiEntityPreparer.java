package com.quavolix.wukong.core.util;

import android.view.View;

import com.quavolix.wukong.analytics.entity.BiEntity;

/**
 * Fills the identity of an entity before a manager queues it: its view hash, its key and its
 * entity id (page, view key and position), and the time its exposure starts counting.
 */
public class BiEntityPreparer {
    /** debug aid: show the second part of a clicked view's BI key as a toast */
    public static boolean showViewKeyToast = false;

    public static void prepare(BiEntity entity) {
        prepare(entity, 0L);
    }

    public static void prepareDelayed(BiEntity entity, long delayMillis) {
        prepare(entity, delayMillis);
    }

    /**
     * @param delayMillis how long after now the exposure time starts; 0 starts it now
     */
    public static void prepare(BiEntity entity, long delayMillis) {
        if (entity == null) {
            return;
        }
        View view = entity.viewRef != null ? entity.viewRef.get() : null;
        if (view != null) {
            entity.viewHashCode = view.hashCode();
        }
        if (entity.key == null || entity.key.length() == 0) {
            entity.key = entity.viewKey + "_" + entity.position;
        }
        if (entity.entityId == null || entity.entityId.length() == 0) {
            entity.entityId = entity.pageId + "_" + entity.key;
        }
        if (entity.beginTime == 0) {
            entity.beginTime = System.currentTimeMillis() + Math.max(0L, delayMillis);
        }
    }
}
