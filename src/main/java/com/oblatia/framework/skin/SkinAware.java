package com.oblatia.framework.skin;

import android.view.View;

import com.velnenex.framework.skin.attr.MutableAttr;

import java.util.List;

/**
 * A screen whose views can be re-skinned: it names the skin attribute for a resource and takes
 * views created at run time.
 */
public interface SkinAware {
    MutableAttr createMutableAttr(String attrValue, int resId);

    void addRuntimeView(View view, List<MutableAttr> mutableAttrs);
}
