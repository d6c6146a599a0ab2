/*
 * Forwards every click on the view it is set on to detach() on the TipPopupManager given at
 * construction.
 */
package com.velnenex.calendar.util.panel;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final TipPopupManager target;

    ActionClickListener(TipPopupManager target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        target.detach();
    }
}
