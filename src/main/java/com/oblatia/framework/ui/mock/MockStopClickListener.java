/*
 * Turns mock mode off with no precondition: clears the static flag, resets the mock location,
 * shows the closed status, leaves only start enabled and persists false.
 */
package com.oblatia.framework.ui.mock;

import android.view.View;

class MockStopClickListener implements View.OnClickListener {

    final MockLocationActivity activity;

    MockStopClickListener(MockLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MockLocationActivity.mockEnabled = false;
        MockLocationActivity.resetMockLocation();
        activity.statusText.setText("支持模拟位置，已关闭模拟");
        activity.startButton.setEnabled(true);
        activity.stopButton.setEnabled(false);
        activity.hookDataButton.setEnabled(false);
        activity.saveHookState(false);
    }
}
