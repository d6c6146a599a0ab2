/*
 * On click, sets the activity's isMarried to false and then calls its intLogic, so intLogic runs
 * with the new value.
 */
package com.velnenex.ui.activity.my.myprofile;

import android.view.View;

class MarriageNoListener implements View.OnClickListener {
    final MarriageActivity activity;

    MarriageNoListener(MarriageActivity marriageActivity) {
        this.activity = marriageActivity;
    }

    @Override
    public void onClick(View v) {
        activity.isMarried = false;
        activity.intLogic();
    }
}
