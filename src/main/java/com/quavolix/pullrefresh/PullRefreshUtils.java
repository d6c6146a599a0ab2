package com.quavolix.pullrefresh;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * Where the pull-refresh views get their layout inflater (the app's skinned one once the framework
 * has set its listener).
 */
public class PullRefreshUtils {

    public interface ViewFactoryListener {
        LayoutInflater getLayoutInflater(Context context);
    }

    private static ViewFactoryListener viewFactoryListener;

    public static void setViewFactoryListener(ViewFactoryListener listener) {
        viewFactoryListener = listener;
    }

    public static LayoutInflater getLayoutInflater(Context context) {
        return viewFactoryListener != null ? viewFactoryListener.getLayoutInflater(context)
                : LayoutInflater.from(context);
    }
}
