package com.velnenex.calendar.activity.main;

import android.view.View;

import com.velnenex.calendar.view.LightViewHelper;

/**
 * A tap on the guide tip of the cycle switch closes the tip.
 */
class LightTipListener implements View.OnClickListener {
    final AnalysisMenstrualHelper helper;

    LightTipListener(AnalysisMenstrualHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        LightViewHelper.getInstance().dismiss();
    }
}
