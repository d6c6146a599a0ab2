package com.velnenex.framework.skin;

import android.view.View;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinManager;

/**
 * Applies one of the app's resources to a view: a colour to a TextView's text, anything else as
 * the view's background.
 */
public class SkinHelper {

    private static final SkinHelper INSTANCE = new SkinHelper();

    public static SkinHelper getInstance() {
        return INSTANCE;
    }

    public void applySkin(View view, int resId) {
        if (view == null) {
            return;
        }
        if (view instanceof TextView && "color".equals(view.getResources().getResourceTypeName(resId))) {
            SkinManager.getInstance().setTextColor((TextView) view, resId);
        } else {
            SkinManager.getInstance().setBackground(view, resId);
        }
    }
}
