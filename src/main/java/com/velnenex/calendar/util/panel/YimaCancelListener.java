/*
 * A cancel listener bound to one YimaView; cancelling any dialog it is attached to shows that
 * view's switch as on, whatever the dialog held.
 */
package com.velnenex.calendar.util.panel;

import android.content.DialogInterface;

class YimaCancelListener implements DialogInterface.OnCancelListener {
    final YimaView yimaView;

    YimaCancelListener(YimaView yimaView) {

        this.yimaView = yimaView;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        //取消设置恢复开关状态
        yimaView.showSwitchOn();

    }
}
