/*
 * Dialog button listener whose click leaves the growth activity and its stored values unchanged.
 */
package com.velnenex.calendar.activity;

import android.content.DialogInterface;

/**
 * 弹出框点击，不做处理
 */
class GrowthCancelListener implements DialogInterface.OnClickListener {
    final GrowthActivity activity;

    GrowthCancelListener(GrowthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
