package com.oblatia.framework.skin;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * Inflater for skinned layouts. With skinning off (or no skin package) it is the context's own
 * inflater.
 */
public class SkinInflater {

    private static volatile boolean sEnabled = true;
    private final Context mContext;

    private SkinInflater(Context context) {
        mContext = context;
    }

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public static boolean isEnabled() {
        return sEnabled;
    }

    public static SkinInflater from(Context context) {
        return new SkinInflater(context);
    }

    public static SkinInflater getInstance(Context context) {
        return new SkinInflater(context);
    }

    public LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(mContext);
    }

    public LayoutInflater getInflater() {
        return getLayoutInflater();
    }
}
