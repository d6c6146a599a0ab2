package com.velnenex.ui.activity.user;

import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.velnenex.account.protocol.AccountToCalendarStub;

import java.util.List;

/**
 * Counts the records kept on the phone, in the background, and shows the count.
 */
class NewSyncCountLoader implements ThreadUtil.ITasker {
    final SynchroNewActivity activity;

    NewSyncCountLoader(SynchroNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object onExcute() {
        try {
            List list = ProtocolInterpreter.getDefault().create(AccountToCalendarStub.class).getAllRecordList();
            return list == null ? 0 : list.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void onFinish(Object result) {
        if (activity.localCountText != null && result instanceof Integer) {
            activity.localCountText.setText(String.valueOf(result));
        }
    }
}
