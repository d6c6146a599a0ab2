package com.velnenex.calendar.view;

import android.support.v7.widget.RecyclerView;

/**
 * When a fling/drag of the CentreRecyclerView settles, the item in the centre becomes the
 * selected one (a click already positioned the list, so it is only cleared then).
 */
class CentreScrollListener extends RecyclerView.OnScrollListener {
    private final CentreRecyclerView view;

    CentreScrollListener(CentreRecyclerView view) {
        this.view = view;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE || view.mAdapter == null || view.layoutManager == null) {
            return;
        }
        if (view.userClicked) {
            view.userClicked = false;
            return;
        }
        int center = view.getCenterPosition();
        int dataPos = center - view.getShowItemSize() / 2;
        if (dataPos < 0) {
            dataPos = 0;
        }
        view.lastClickPosition = center;
        view.mAdapter.selectPosition(dataPos, true);
    }
}
