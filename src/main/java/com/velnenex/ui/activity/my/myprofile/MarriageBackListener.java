/*
 * Forwards a click to the marriage activity's onBackPressed, so the view has the same effect as
 * the back key.
 */
package com.velnenex.ui.activity.my.myprofile;

import android.view.View;

class MarriageBackListener implements View.OnClickListener {
    final MarriageActivity activity;

    MarriageBackListener(MarriageActivity marriageActivity) {
        this.activity = marriageActivity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
