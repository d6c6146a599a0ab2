/*
 * Forwards every click on the view it is set on to handleClick of the GrowthActivity passed in.
 */
package com.velnenex.calendar.activity;

import android.view.View;

class GrowthActivityClickListener implements View.OnClickListener {
    final GrowthActivity activity;

    GrowthActivityClickListener(GrowthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.handleClick();
    }
}
