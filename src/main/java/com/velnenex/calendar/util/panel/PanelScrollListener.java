/*
 * Forwards every scroll change of the view tree it is registered on to the panel's onScrolled.
 */
package com.velnenex.calendar.util.panel;

import android.view.ViewTreeObserver;

class PanelScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    final BaseHelperOwner panel;

    PanelScrollListener(BaseHelperOwner panel) {

        this.panel = panel;
    }

    @Override
    public void onScrollChanged() {
        panel.onScrolled();

    }
}
