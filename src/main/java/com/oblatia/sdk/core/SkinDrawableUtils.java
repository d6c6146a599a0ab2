package com.oblatia.sdk.core;

import android.content.Context;
import android.view.View;

import com.oblatia.framework.skin.SkinManager;

/**
 * Sets a view's background drawable through the skin, so a skin change re-colours it.
 */
public class SkinDrawableUtils {

    public static void setDrawable(Context context, View view, int drawableId) {
        if (view == null) {
            return;
        }
        SkinManager.getInstance().setDrawable(view, drawableId);
    }
}
