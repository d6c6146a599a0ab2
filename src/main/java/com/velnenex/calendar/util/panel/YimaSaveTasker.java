/*
 * Task pair that saves a period end. onExcute updates the end for YimaView's mCalendar using the
 * given model. onFinish applies the same period-start UI sequence as YimaIconTasker, including
 * turning the switch on and calling onDataCleared.
 */
package com.velnenex.calendar.util.panel;

import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.velnenex.calendar.R;
import com.velnenex.calendar.model.MenstrualModel;

// Background task of YimaView
class YimaSaveTasker implements ThreadUtil.ITasker {
    final YimaView yimaView;
    final MenstrualModel menstrualModel;

    YimaSaveTasker(YimaView yimaView, MenstrualModel menstrualModel) {
        this.yimaView = yimaView;
        this.menstrualModel = menstrualModel;
    }

    @Override
    public Object onExcute() {
        // mCalendar is read when the task runs, not when it is built, while the model was fixed at
        // construction.
        yimaView.periodManager.updateMenstrualEndOfWithSync(yimaView.mCalendar, menstrualModel, true);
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
