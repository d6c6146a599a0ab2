package com.velnenex.calendar.util.panel;

import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.velnenex.calendar.R;

// Background task of YimaDialogClickListener
class YimaClearTasker implements ThreadUtil.ITasker {
    final YimaDialogClickListener dialogListener;

    YimaClearTasker(YimaDialogClickListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    /**
     * Moves the period start to the day with sync, then hands the same model to updateActivePeriodEnd. Both come from
     * the dialog listener's fields.
     */
    @Override
    public Object onExcute() {
        dialogListener.yimaView.periodManager.updateMenstrualStart(dialogListener.yimaView.mCalendar,
                dialogListener.menstrualModel, true);
        dialogListener.yimaView.updateActivePeriodEnd(dialogListener.menstrualModel);
        return null;
    }

    /**
     * Unlike YimaIconTasker and YimaSaveTasker, this never calls onDataCleared, and it shows the
     * explain dialog before switching on.
     */
    @Override
    public void onFinish(Object result) {
        dialogListener.yimaView.iconView.setImageResource(R.drawable.yima_icon_yuejing);
        dialogListener.yimaView.titleView.setText("大姨妈开始");
        dialogListener.yimaView.showExplainDialog();
        dialogListener.yimaView.showSwitchOn();
        dialogListener.yimaView.notifyMenstrualUI();
        dialogListener.yimaView.showPStartStatus();
    }
}
