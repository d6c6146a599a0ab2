/*
 * onExcute calls setSettingOnIfActive before deletePeriodAtDate. onFinish resets the icon and
 * title to period start, refreshes the period UI and calls onDataCleared, without touching the
 * switch or the explain dialog.
 */
package com.velnenex.calendar.util.panel;

import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.velnenex.calendar.R;

// Background task of YimaView
class YimaRefreshTasker implements ThreadUtil.ITasker {
    final YimaView yimaView;

    YimaRefreshTasker(YimaView yimaView) {
        this.yimaView = yimaView;
    }

    @Override
    public Object onExcute() {
        yimaView.setSettingOnIfActive();
        yimaView.deletePeriodAtDate();
        return null;
    }

    @Override
	public void onFinish(Object result) {
        yimaView.iconView.setImageResource(R.drawable.yima_icon_yuejing);
        yimaView.titleView.setText("大姨妈开始");
        yimaView.notifyMenstrualUI();
        yimaView.onDataCleared();
    }
}
