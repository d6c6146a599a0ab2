package com.oblatia.message.ui.msg.fuli;

import com.oblatia.message.ui.msg.MsgTypeListActivity;
import com.velnenex.period.base.model.MessageType;

/**
 * 福利消息列表。
 */
public class FuliActivity extends MsgTypeListActivity {

    @Override
    protected int[] getMessageTypes() {
        return new int[]{MessageType.FULI_1, MessageType.FULI_2, MessageType.FULI_3, MessageType.FULI_4, MessageType.FULI_5, MessageType.FULI_6};
    }

    @Override
    protected String getTitleText() {
        return "福利";
    }
}
