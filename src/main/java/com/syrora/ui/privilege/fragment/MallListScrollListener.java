package com.syrora.ui.privilege.fragment;

import android.support.v7.widget.RecyclerView;

/**
 * When the mall list stops scrolling while its page is visible, the malls now on screen are
 * added to the exposure report.
 */
class MallListScrollListener extends RecyclerView.OnScrollListener {
    final PrivilegeMainFragment fragment;

    MallListScrollListener(PrivilegeMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE && fragment.isVisible) {
            fragment.uploadMallListExposure(true);
        }
    }
}
