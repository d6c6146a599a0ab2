/*
 * Routes a view click to the held ContactWayActivity's onBackPressed, so the view acts as a back
 * button.
 */
package com.velnenex.ui.activity.user;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ContactWayActivity activity;

    BackClickListener(ContactWayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
