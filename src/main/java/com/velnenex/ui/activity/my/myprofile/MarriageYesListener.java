/*
 * On click, sets the activity's isMarried to true and then calls its intLogic, so intLogic runs
 * with the new value.
 */
package com.velnenex.ui.activity.my.myprofile;

import android.view.View;

class MarriageYesListener implements View.OnClickListener {
    final MarriageActivity activity;

    MarriageYesListener(MarriageActivity marriageActivity) {
        this.activity = marriageActivity;
    }

    @Override
    public void onClick(View v) {
        activity.isMarried = true;
        activity.intLogic();
    }
}
