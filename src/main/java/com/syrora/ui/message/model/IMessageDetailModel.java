package com.syrora.ui.message.model;

import com.syrora.http.ResponseListener;
import com.syrora.ui.message.entity.MessageRecordEntity;

public interface IMessageDetailModel {

    void loadMessageDetail(int size, int messageBoxId, int configGroupType, int lastMessageId,
                           ResponseListener<MessageRecordEntity> listener);
}
