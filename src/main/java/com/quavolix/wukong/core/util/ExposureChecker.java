package com.quavolix.wukong.core.util;

import android.graphics.Rect;
import android.view.View;

import com.oblatia.app.common.callback.CommomCallBack;
import com.quavolix.wukong.R;
import com.quavolix.wukong.analytics.entity.BiEntity;

/**
 * Decides whether the view of an entity is on screen. The asynchronous checks answer their
 * callback with a Boolean; when the view is gone they answer false at once.
 */
public class ExposureChecker {

    /**
     * The entity may still be checked: its view is alive and exposure is not switched off.
     */
    public static boolean isValid(BiEntity entity) {
        return entity != null && entity.viewRef != null && entity.viewRef.get() != null
                && entity.exposureEnabled.get();
    }

    /**
     * The view still shows this entity: a recycled list item that now carries another view key
     * (or is another view) is reused.
     */
    public static boolean isNotReused(BiEntity entity) {
        if (!isValid(entity)) {
            return false;
        }
        View view = entity.viewRef.get();
        if (entity.viewHashCode != 0 && entity.viewHashCode != view.hashCode()) {
            return false;
        }
        Object key = view.getTag(R.id.bi_viewkey);
        return key == null || entity.viewKey == null || key.equals(entity.viewKey);
    }

    /**
     * The view is attached, shown and has a visible part on the screen.
     */
    public static boolean isVisible(BiEntity entity) {
        if (!isValid(entity)) {
            return false;
        }
        View view = entity.viewRef.get();
        if (!view.isShown() || view.getWindowToken() == null) {
            return false;
        }
        return view.getGlobalVisibleRect(new Rect());
    }

    /**
     * The visible share of the view reaches the entity's exposure ratio (a ratio of 0 or less
     * needs any visible part).
     */
    public static boolean isRatioReached(BiEntity entity) {
        if (!isVisible(entity)) {
            return false;
        }
        View view = entity.viewRef.get();
        float ratio = entity.exposureRatio;
        if (ratio <= 0) {
            return true;
        }
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        long total = (long) view.getWidth() * view.getHeight();
        if (total <= 0) {
            return false;
        }
        float visibleShare = (float) ((long) rect.width() * rect.height()) / total;
        entity.visibleRatio = visibleShare;
        entity.visiblePercent = visibleShare;
        return visibleShare >= ratio;
    }

    public static boolean isValidShown(BiEntity entity) {
        return isNotReused(entity) && isRatioReached(entity);
    }

    public static void checkVisible(BiEntity entity, CommomCallBack callback) {
        post(entity, callback, false);
    }

    public static void checkExposureRatio(BiEntity entity, CommomCallBack callback) {
        post(entity, callback, true);
    }

    public static void checkAsync(BiEntity entity, CommomCallBack callback) {
        post(entity, callback, true);
    }

    public static void verify(BiEntity entity, CommomCallBack callback) {
        post(entity, callback, true);
    }

    public static void viewIsValidShown(BiEntity entity, CommomCallBack callback) {
        post(entity, callback, true);
    }

    public static void viewIsValidShownExtend(BiEntity entity, CommomCallBack callback) {
        post(entity, callback, true);
    }

    /**
     * Runs the check on the view's thread after its next layout pass.
     */
    private static void post(final BiEntity entity, final CommomCallBack callback, final boolean withRatio) {
        if (!isValid(entity)) {
            answer(callback, false);
            return;
        }
        View view = entity.viewRef.get();
        boolean posted = view.post(new Runnable() {
            @Override
            public void run() {
                answer(callback, withRatio ? isValidShown(entity) : isVisible(entity));
            }
        });
        if (!posted) {
            answer(callback, false);
        }
    }

    private static void answer(CommomCallBack callback, boolean result) {
        if (callback != null) {
            callback.onResult(Boolean.valueOf(result));
        }
    }
}
