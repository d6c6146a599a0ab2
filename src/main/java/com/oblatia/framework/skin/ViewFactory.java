package com.oblatia.framework.skin;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * Gives the LayoutInflater through which skinned layouts are inflated. With no skin package the
 * app's own inflater for the given context is used.
 */
public class ViewFactory {

    private final Context mContext;

    private ViewFactory(Context context) {
        mContext = context;
    }

    public static ViewFactory from(Context context) {
        return new ViewFactory(context);
    }

    public static ViewFactory getInstance(Context context) {
        return new ViewFactory(context);
    }

    public LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(mContext);
    }
}
