/*
 * Ends the pull-to-refresh animation on the activity's xRefreshView once the delay set in
 * RefreshListener has passed.
 */
package com.syrora.webclient;

class StopRefreshTask implements Runnable {
    final RefreshListener owner;

    StopRefreshTask(RefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.xRefreshView.stopRefresh();
    }
}
