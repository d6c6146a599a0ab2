package com.oblatia.framework.ui.widgets.pulltorefreshview;

import android.view.View;

/**
 * A list that a pull-to-refresh wrapper holds: the wrapper shows the empty view itself and hands
 * it to the list through setEmptyViewInternal, so the list's own setEmptyView can be overridden
 * to go through the wrapper.
 */
public interface EmptyViewMethodAccessor {

    /**
     * Calls the list's own AdapterView.setEmptyView.
     */
    void setEmptyViewInternal(View emptyView);

    /**
     * The empty view, as the list's users set it.
     */
    void setEmptyView(View emptyView);
}
