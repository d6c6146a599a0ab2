/*
 * BaseHelper completion callback that makes YimaView redraw its period state through
 * notifyMenstrualUI.
 */
package com.velnenex.calendar.util.panel;

// Callback of YimaView
class YimaCallbackHelper implements BaseHelper.Callback {
    final YimaView yimaView;

    YimaCallbackHelper(YimaView yimaView) {
        this.yimaView = yimaView;
    }

    @Override
    public void onComplete() {
        yimaView.notifyMenstrualUI();
    }
}
