package com.oblatia.message.ui.msg.tool;

import com.oblatia.message.ui.msg.MsgTypeListActivity;
import com.velnenex.period.base.model.MessageType;

/**
 * 工具消息列表（路由 /tool/message_home）。
 */
public class MsgToolActivity extends MsgTypeListActivity {

    @Override
    protected int[] getMessageTypes() {
        return new int[]{MessageType.TOOL};
    }

    @Override
    protected String getTitleText() {
        return "工具消息";
    }
}
