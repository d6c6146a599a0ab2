/*
 * Marks a period start. onExcute turns the setting on if it is active and deletes the period at
 * the view's date. onFinish switches the icon and title to the start state, shows the explanation
 * dialog and refreshes the view.
 */
package com.velnenex.calendar.util.panel;

import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.velnenex.calendar.R;

class YimaStartTask implements ThreadUtil.ITasker {
    final YimaView yimaView;

    YimaStartTask(YimaView yimaView) {

        this.yimaView = yimaView;
    }

    @Override
    public Object onExcute() {
        yimaView.setSettingOnIfActive();
        yimaView.deletePeriodAtDate();
        return null;
    }

    @Override
    public void onFinish(Object o) {
        yimaView.iconView.setImageResource(R.drawable.yima_icon_yuejing);
        yimaView.titleView.setText("大姨妈开始");
        yimaView.showExplainDialog();
        yimaView.notifyMenstrualUI();
        yimaView.onDataCleared();
    }
}
