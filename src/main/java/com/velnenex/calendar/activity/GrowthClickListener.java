/*
 * Click handler for GrowthActivity: closes the screen at once when the height, weight and head
 * fields are all empty, otherwise shows the quit dialog first.
 */
package com.velnenex.calendar.activity;

import android.view.View;

class GrowthClickListener implements View.OnClickListener {

    final GrowthActivity activity;

    GrowthClickListener(GrowthActivity aActivity) {
        activity = aActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.etHeight.getText().toString().equals("") && activity.etWeight.getText().toString().equals("") && activity.etHead.getText().toString().equals("")) {//不提示
            activity.finish();
        } else {
            activity.showQuitDialog();
        }
    }

}
