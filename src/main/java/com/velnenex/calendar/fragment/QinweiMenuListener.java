/*
 * Acts on the save-or-discard menu that QinweiFragment shows when the user leaves during a timed
 * session.
 */
package com.velnenex.calendar.fragment;

import com.oblatia.framework.ui.widgets.dialog.bottomdialog.BottomMenuDialog;
import com.velnenex.calendar.event.LactationEvent;

import org.greenrobot.eventbus.EventBus;

class QinweiMenuListener implements BottomMenuDialog.OnMenuSelectListener {
    final QinweiFragment qinweiFragment;

    QinweiMenuListener(QinweiFragment qinweiFragment) {
        this.qinweiFragment = qinweiFragment;
    }

    @Override
    public void OnSelect(int position, String menu) {
        switch (position) {
            case 0:
                // 保存数据
                qinweiFragment.jiShiViewHelp.saveData();
                break;
            case 1:
                // 丢弃数据
                qinweiFragment.jiShiViewHelp.discardData();
                // Discarding posts a type-2 event, which QinweiFragment handles by stopping the
                // timer, then closes the activity. Saving leaves the activity open, and positions
                // other than 0 and 1 do nothing.
                EventBus.getDefault().post(new LactationEvent(2, null));

                qinweiFragment.getActivity().finish();

                break;

        }
    }
}
