/*
 * Task pair for YimaView: onExcute calls addPeriodDays. onFinish sets the period-start icon and
 * title, turns the switch on, shows the explain dialog, refreshes the period UI and start status,
 * then calls onDataCleared.
 */
package com.velnenex.calendar.util.panel;

import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.velnenex.calendar.R;

// Background task of YimaView
class YimaIconTasker implements ThreadUtil.ITasker {
    final YimaView yimaView;

    YimaIconTasker(YimaView yimaView) {
        this.yimaView = yimaView;
    }

    @Override
    public Object onExcute() {
        yimaView.addPeriodDays();
        return null;
    }

    @Override
	public void onFinish(Object result) {
        yimaView.iconView.setImageResource(R.drawable.yima_icon_yuejing);
        yimaView.titleView.setText("大姨妈开始");
        yimaView.showSwitchOn();
        yimaView.showExplainDialog();
        yimaView.notifyMenstrualUI();
        yimaView.showPStartStatus();
        yimaView.onDataCleared();
    }
}
