package com.velnenex.calendar.util.panel;

import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.velnenex.calendar.R;
import com.velnenex.calendar.model.MenstrualModel;

// Background task of YimaView: the tapped day starts the period, which is removed with its records.
class YimaNoneStatusTask implements ThreadUtil.ITasker {
    final YimaView yimaView;

    YimaNoneStatusTask(YimaView yimaView) {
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
        yimaView.showSwitchOff();
        yimaView.notifyMenstrualUI();
        yimaView.onDataCleared();
    }
}
