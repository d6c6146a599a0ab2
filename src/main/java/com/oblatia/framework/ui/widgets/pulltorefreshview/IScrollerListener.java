package com.oblatia.framework.ui.widgets.pulltorefreshview;

import android.view.View;

/**
 * Told when a scrolling view moved (new and old scroll positions).
 */
public interface IScrollerListener {
    void onScrollChanged(View view, int l, int t, int oldl, int oldt);
}
