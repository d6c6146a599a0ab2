package com.syrora.ui.message.view;

import com.syrora.ui.message.entity.MessageRecordEntity;

/**
 * The messages of one box. type: 1 no messages, 2 messages to show, 3 request failed, 4 no
 * network.
 */
public interface IMessageDetailView {

    void showMessageDetailData(MessageRecordEntity messageRecordEntity, int type);
}
