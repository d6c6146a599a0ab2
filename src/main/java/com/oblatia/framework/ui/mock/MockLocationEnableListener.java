/*
 * Click handler that switches mock location on, refreshes the buttons, and then saves the
 * activity's current mock data, so the flag is already set when the save runs.
 */
package com.oblatia.framework.ui.mock;

import android.view.View;

class MockLocationEnableListener implements View.OnClickListener {
    final SpMockLocationActivity activity;

    MockLocationEnableListener(SpMockLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MockLocationPrefs.setMockEnabled(true);
        activity.refreshButtons();
        activity.saveMockData();
    }
}
