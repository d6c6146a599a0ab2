/*
 * Forwards clicks on a swipe view's menu items to its onMenuClickListener, if one is set. It
 * passes the clicked view's id and the swipe view's stored position.
 */
package com.oblatia.framework.ui.views;

import android.view.View;

class OverWidthSwipeViewClickListener implements View.OnClickListener {
    final OverWidthSwipeView swipeView;

    OverWidthSwipeViewClickListener(OverWidthSwipeView overWidthSwipeView) {
        this.swipeView = overWidthSwipeView;
    }

    @Override
    public void onClick(View view) {
        if (this.swipeView.onMenuClickListener != null) {
            this.swipeView.onMenuClickListener.onMenuClick(view.getId(), this.swipeView.position);
        }
    }
}
