package com.velnenex.calendar.util.panel;

import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.velnenex.calendar.R;
import com.velnenex.calendar.model.MenstrualModel;

// Background task of YimaView: the tapped day lies inside the period, which now ends on it.
class YimaInPeriodStatusTask implements ThreadUtil.ITasker {
    final YimaView yimaView;

    YimaInPeriodStatusTask(YimaView yimaView) {
        this.yimaView = yimaView;
    }

    @Override
    public Object onExcute() {
        MenstrualModel model = yimaView.periodManager.findMenstrual(yimaView.mCalendar);
        if (model != null) {
            yimaView.periodManager.updateMenstrualEndOfWithSync(yimaView.mCalendar, model, true);
            yimaView.periodManager.setEndSet(true);
        }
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
