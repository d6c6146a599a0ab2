/*
 * XRefreshView pull-to-refresh listener that reloads through the activity's refresh method and
 * stops the refresh indicator 500 ms later, whether or not loading has finished.
 */
package com.syrora.webclient;

import android.os.Handler;

import com.andview.refreshview.XRefreshView;

class RefreshListener extends XRefreshView.SimpleXRefreshListener {
    final BaseBrowerActivity activity;

    RefreshListener(BaseBrowerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.refresh();
        new Handler().postDelayed(new StopRefreshTask(this),500);
    }

}
