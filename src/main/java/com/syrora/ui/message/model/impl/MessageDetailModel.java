package com.syrora.ui.message.model.impl;

import com.syrora.http.ApiClient;
import com.syrora.http.ResponseListener;
import com.syrora.ui.message.entity.MessageRecordEntity;
import com.syrora.ui.message.model.IMessageDetailModel;

public class MessageDetailModel implements IMessageDetailModel {

    @Override
    public void loadMessageDetail(int size, int messageBoxId, int configGroupType, int lastMessageId,
                                  ResponseListener<MessageRecordEntity> listener) {
        ApiClient.getInstance().getMessageDetail(size, messageBoxId, configGroupType, lastMessageId, listener);
    }
}
