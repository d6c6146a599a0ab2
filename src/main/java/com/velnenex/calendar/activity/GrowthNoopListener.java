/*
 * Dialog button listener whose click makes no change to the growth activity or any of its values.
 */
package com.velnenex.calendar.activity;

import android.content.DialogInterface;

/**
 * 弹出框点击，不做处理
 */
class GrowthNoopListener implements DialogInterface.OnClickListener {
    final GrowthActivity activity;

    GrowthNoopListener(GrowthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
