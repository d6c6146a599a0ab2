package com.oblatia.message.ui.msg.youma;

import com.oblatia.message.ui.msg.MsgTypeListActivity;
import com.velnenex.period.base.model.MessageType;

/**
 * 柚妈消息列表。
 */
public class YoumaActivity extends MsgTypeListActivity {

    @Override
    protected int[] getMessageTypes() {
        return new int[]{MessageType.YOUMA};
    }

    @Override
    protected String getTitleText() {
        return "柚妈";
    }
}
