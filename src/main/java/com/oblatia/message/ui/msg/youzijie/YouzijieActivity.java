package com.oblatia.message.ui.msg.youzijie;

import com.oblatia.message.ui.msg.MsgTypeListActivity;
import com.velnenex.period.base.model.MessageType;

/**
 * 柚子街消息列表。
 */
public class YouzijieActivity extends MsgTypeListActivity {

    @Override
    protected int[] getMessageTypes() {
        return new int[]{MessageType.YOUZIJIE};
    }

    @Override
    protected String getTitleText() {
        return "柚子街";
    }
}
