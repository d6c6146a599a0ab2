package com.velnenex.calendar.util.panel;

import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.velnenex.calendar.R;
import com.velnenex.calendar.model.MenstrualModel;

// Background task of YimaView: the tapped day is far from both neighbouring periods, so a new period starts on it.
class YimaBothFarTask implements ThreadUtil.ITasker {
    final YimaView yimaView;

    YimaBothFarTask(YimaView yimaView) {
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
