/*
 * Turns mock mode on only when the activity reports that mock positions can be used; otherwise the
 * click does nothing. On success it sets the static flag, shows the status, flips the three
 * buttons and persists true.
 */
package com.oblatia.framework.ui.mock;

import android.view.View;

class MockStartClickListener implements View.OnClickListener {

    final MockLocationActivity activity;

    MockStartClickListener(MockLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (MockLocationActivity.getUseMockPosition()) {
            MockLocationActivity.mockEnabled = true;
            activity.statusText.setText("支持模拟位置，已开启模拟");
            activity.startButton.setEnabled(false);
            activity.stopButton.setEnabled(true);
            activity.hookDataButton.setEnabled(true);
            activity.saveHookState(true);
        }
    }
}
