/*
 * Behaves the same as YimaCancelListener: the dialog argument is ignored and only the YimaView's
 * switch is shown as on.
 */
package com.velnenex.calendar.util.panel;

import android.content.DialogInterface;

class YimaDialogCancelListener implements DialogInterface.OnCancelListener {
    final YimaView yimaView;

    YimaDialogCancelListener(YimaView yimaView) {

        this.yimaView = yimaView;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        //取消设置恢复开关状态
        yimaView.showSwitchOn();

    }
}
