/*
 * Click handler that saves the activity's current mock data again without changing the enabled
 * flag.
 */
package com.oblatia.framework.ui.mock;

import android.view.View;

class MockLocationRefreshListener implements View.OnClickListener {
    final SpMockLocationActivity activity;

    MockLocationRefreshListener(SpMockLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveMockData();
    }
}
