package com.quavolix.wukong.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Names the page a view belongs to (the simple class name of the activity that holds it), and
 * reads the parameters of a page's protocol uri for the page's statistics.
 */
public class PageNameResolver {

    public static String getPageName(View view) {
        if (view == null) {
            return "";
        }
        Activity activity = findActivity(view.getContext());
        if (activity == null && view.getRootView() != null) {
            activity = findActivity(view.getRootView().getContext());
        }
        return activity == null ? "" : activity.getClass().getSimpleName();
    }

    private static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) {
                return null;
            }
            context = base;
        }
        return null;
    }

    /**
     * The query parameters of a protocol uri ("oblatia:///web?url=..&title=..") as a map; empty
     * when it has none or can't be read.
     */
    public static Map<String, String> parseParams(String uri) {
        Map<String, String> params = new HashMap<>();
        if (uri == null || uri.length() == 0) {
            return params;
        }
        try {
            Uri parsed = Uri.parse(uri);
            for (String key : parsed.getQueryParameterNames()) {
                params.put(key, parsed.getQueryParameter(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * The query parameters of a protocol uri as the parameter map of an exposure (see
     * {@link #parseParams(String)}).
     */
    public static HashMap<String, Object> resolveParams(String uri) {
        return new HashMap<String, Object>(parseParams(uri));
    }
}
