/*
 * Click handler that ignores which view was clicked and asks the activity to open its development
 * settings screen.
 */
package com.oblatia.framework.ui.mock;

import android.view.View;

class MockRefreshClickListener implements View.OnClickListener {

    final MockLocationActivity activity;

    MockRefreshClickListener(MockLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openDevelopmentSettings();
    }
}
