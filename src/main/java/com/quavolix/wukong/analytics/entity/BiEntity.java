package com.quavolix.wukong.analytics.entity;

import android.view.View;

import com.quavolix.wukong.analytics.callback.OnExposureListener;
import com.quavolix.wukong.analytics.callback.OnNewExposureListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One tracked view of a page: where it sits, what the exposure managers know of its visibility,
 * and what is reported when it is exposed.
 */
public class BiEntity {
    /**
     * Gives the position a scrolling list is at, and how far from it an entity may sit and still
     * be checked.
     */
    public interface Scroller {
        int getPosition();

        int getOffset();
    }

    public interface ScrollerCallback {
        int getCurrentPosition();

        int getOffset();
    }

    public QuavolixBiType biType = QuavolixBiType.TYPE_EXPOSURE_UNIQUE;
    /** unique id of the entity inside its page */
    public String entityId = "";
    public String key = "";
    public String viewKey = "";
    public String pageId = "";
    public String pageKey = "";
    public String eventName = "";
    public String exposureTag = "";
    public String tags = "";
    public String data = "";
    public Map<String, Object> params = new HashMap<>();
    public Map<String, Object> exposureParams = new HashMap<>();

    public WeakReference<View> viewRef = new WeakReference<>(null);
    public WeakReference<View> view = new WeakReference<>(null);
    public WeakReference<Object> activity;
    public WeakReference<Object> fragment;
    public int viewHashCode;

    public int position = -1;
    public int index = -1;
    public int firstVisiblePos = -1;
    public int lastVisiblePos = -1;
    public int firstVisiblePosition = -1;
    public int lastVisiblePosition = -1;
    public int visibleStart = -1;
    public int visibleEnd = -1;
    /** share of the view that must be on screen; 0 or less means any part */
    public float exposureRatio;
    public float visibleRatio;
    public float visiblePercent;
    /** shortest time in ms the view must stay visible to count, 0 for none */
    public long minExposureTime;

    public final AtomicBoolean exposureEnabled = new AtomicBoolean(true);
    public final AtomicBoolean disabled = new AtomicBoolean(false);
    public boolean isVisible;
    public boolean visible;
    public boolean hidden;
    public boolean exposed;
    public boolean ended;
    public boolean clearable = true;

    public long beginTime;
    public long endTime;
    public long visibleSince;
    public long invisibleSince;
    public long exposeTime;
    public long unexposeTime;

    /** state kept by a manager across re-binds of the same entity */
    public int exposureState;
    public int savedState;
    public int carriedState;
    public Object exposureInfo;
    public Object exposureExtra;
    public Object savedExtra;
    public Object carriedExtra;

    public Scroller scroller;
    public ScrollerCallback scrollerCallback;
    public OnExposureListener exposureListener;
    public OnNewExposureListener newExposureListener;

    public Map<String, Object> getParams() {
        return params;
    }

    public Map<String, Object> getExposureParams() {
        return exposureParams;
    }

    /**
     * The values reported for this entity: its parameters plus the keys that identify it.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        if (params != null) {
            map.putAll(params);
        }
        map.put("eventName", eventName);
        map.put("pageId", pageId);
        map.put("viewKey", viewKey);
        map.put("position", position);
        map.put("exposeTime", exposeTime);
        if (endTime > 0 && beginTime > 0 && endTime >= beginTime) {
            map.put("duration", endTime - beginTime);
        }
        return map;
    }

    @Override
    public String toString() {
        return "BiEntity{entityId='" + entityId + "', pageId='" + pageId + "', viewKey='" + viewKey
                + "', position=" + position + ", exposed=" + exposed + "}";
    }
}
