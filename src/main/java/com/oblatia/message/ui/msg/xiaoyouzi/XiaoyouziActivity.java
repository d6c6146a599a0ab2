package com.oblatia.message.ui.msg.xiaoyouzi;

import com.oblatia.message.ui.msg.MsgTypeListActivity;
import com.velnenex.period.base.model.MessageType;

/**
 * 小柚子消息列表。
 */
public class XiaoyouziActivity extends MsgTypeListActivity {

    @Override
    protected int[] getMessageTypes() {
        return new int[]{MessageType.XIAOYOUZI};
    }

    @Override
    protected String getTitleText() {
        return "小柚子";
    }
}
