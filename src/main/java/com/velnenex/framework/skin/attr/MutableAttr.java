package com.velnenex.framework.skin.attr;

import android.view.View;

import com.oblatia.framework.skin.SkinManager;

/**
 * One skinnable attribute of a view: the attribute name ("textColor", "background", "src") and
 * the resource it takes. apply() puts the app's resource on the view.
 */
public class MutableAttr {
    public String attrName;
    public String attrValue;
    public int resId;

    public MutableAttr(String attrName, String attrValue, int resId) {
        this.attrName = attrName;
        this.attrValue = attrValue;
        this.resId = resId;
    }

    public void apply(View view) {
        if (view == null || resId == 0) {
            return;
        }
        if ("textColor".equals(attrName)) {
            SkinManager.getInstance().setTextColor(view, resId);
        } else if ("src".equals(attrName) && view instanceof android.widget.ImageView) {
            SkinManager.getInstance().setImageDrawable((android.widget.ImageView) view, resId);
        } else {
            SkinManager.getInstance().setBackground(view, resId);
        }
    }
}
