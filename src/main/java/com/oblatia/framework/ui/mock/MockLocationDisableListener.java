/*
 * Click handler that switches mock location off in MockLocationPrefs and then refreshes the
 * activity's buttons to show the new state.
 */
package com.oblatia.framework.ui.mock;

import android.view.View;

class MockLocationDisableListener implements View.OnClickListener {
    final SpMockLocationActivity activity;

    MockLocationDisableListener(SpMockLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MockLocationPrefs.setMockEnabled(false);
        activity.refreshButtons();
    }
}
