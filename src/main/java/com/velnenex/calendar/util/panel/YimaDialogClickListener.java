/*
 * Handles the confirm dialog for one period model. Cancel turns YimaView's switch off. OK runs
 * YimaClearTasker with a loading indicator, and that task reads yimaView and menstrualModel back
 * from this listener.
 */
package com.velnenex.calendar.util.panel;

import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.velnenex.calendar.model.MenstrualModel;
import com.velnenex.period.base.view.DymAlertDialog;

// Dialog click listener of YimaView
class YimaDialogClickListener implements DymAlertDialog.onDialogClickListener {
    final YimaView yimaView;
    final MenstrualModel menstrualModel;

    YimaDialogClickListener(YimaView yimaView, MenstrualModel menstrualModel) {
        this.yimaView = yimaView;
        this.menstrualModel = menstrualModel;
    }

    @Override
    public void onCancle() {
        yimaView.showSwitchOff();
    }

    @Override
	public void onOk() {
        ThreadUtil.addTaskWithLoading(yimaView.context, true, "", new YimaClearTasker(this));
    }
}
