/*
 * Click listener that opens GrowthDetailActivity from GrowthAnalysisActivity, passing the integer
 * extra "tab" set to 2.
 */
package com.velnenex.calendar.activity;

import android.content.Intent;
import android.view.View;

class GrowthDetailOpenListener implements View.OnClickListener {
    final GrowthAnalysisActivity activity;

    GrowthDetailOpenListener(GrowthAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(this.activity, GrowthDetailActivity.class);
        i.putExtra("tab", 2);
        this.activity.startActivity(i);
    }
}
