package com.oblatia.framework.ui.cache;

import android.util.SparseArray;
import android.view.View;

public class ViewCache {

    /**
     * 通过缓存方式查找控件
     */
    public static <T extends View> T findCachedView(View root, int viewId) {
        // store the views we've found in here, so that we don't search for them again later
        SparseArray<View> viewCache = (SparseArray<View>) root.getTag();
        // The root's tag is used as the cache, so the tag must hold nothing else. Any other tag
        // object makes the cast above throw.
        if (viewCache == null) {
            viewCache = new SparseArray<View>();
            root.setTag(viewCache);
        }

        View view = viewCache.get(viewId);
        // An id that isn't found is stored as null, so the lookup runs again on each call.
        if (view == null) {
            view = root.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return (T) view;
    }
}
