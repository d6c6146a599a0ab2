package com.velnenex.calendar.util.panel;

import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.velnenex.calendar.R;
import com.velnenex.calendar.model.MenstrualModel;

// Background task of YimaView: the tapped day ends the period; the end is set by the period length again.
class YimaEndStatusTask implements ThreadUtil.ITasker {
    final YimaView yimaView;

    YimaEndStatusTask(YimaView yimaView) {
        this.yimaView = yimaView;
    }

    @Override
    public Object onExcute() {
        yimaView.updateActivePeriodEnd(yimaView.periodManager.findMenstrual(yimaView.mCalendar));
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
