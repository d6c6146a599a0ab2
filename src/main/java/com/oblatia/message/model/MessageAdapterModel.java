package com.oblatia.message.model;

import com.oblatia.message.db.MessageDO;
import com.oblatia.pushsdk.model.PeerModel;

/**
 * 消息列表的一行：MessageModel 加上列表状态（是否选中），以及可选的自定义消息项。
 */
public class MessageAdapterModel extends MessageModel implements Selectable {
    private boolean select;
    private transient Object messageBaseModel;

    public MessageAdapterModel() {
        super();
    }

    public MessageAdapterModel(MessageDO messageDO) {
        super(messageDO);
    }

    public MessageAdapterModel(PeerModel peerModel, boolean isMyChat, boolean isPublicChat, String friendName) {
        super(peerModel, isMyChat, isPublicChat, friendName);
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public boolean getSelected() {
        return select;
    }

    @Override
    public void setSelected(boolean selected) {
        this.select = selected;
    }

    /**
     * The custom message item this row stands for (a MessageItem), or null.
     */
    @SuppressWarnings("unchecked")
    public <T> T getMessageBaseModel() {
        return (T) messageBaseModel;
    }

    public void setMessageBaseModel(Object messageBaseModel) {
        this.messageBaseModel = messageBaseModel;
    }
}
