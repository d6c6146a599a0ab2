package com.velnenex.calendar.util.panel;

import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.velnenex.calendar.R;
import com.velnenex.calendar.model.MenstrualModel;

// Background task of YimaView: the tapped day is close after the earlier period, which is extended to end on it.
class YimaEndPeriodTask implements ThreadUtil.ITasker {
    final YimaView yimaView;
    final MenstrualModel model;

    YimaEndPeriodTask(YimaView yimaView, MenstrualModel model) {
        this.yimaView = yimaView;
        this.model = model;
    }

    @Override
    public Object onExcute() {
        yimaView.periodManager.updateMenstrualEndOfWithSync(yimaView.mCalendar, model, true);
        yimaView.periodManager.setEndSet(true);
        return null;
    }

    @Override
    public void onFinish(Object result) {
        yimaView.showSwitchOff();
        yimaView.notifyMenstrualUI();
        yimaView.showPStartStatus();
        yimaView.onDataCleared();
    }
}
