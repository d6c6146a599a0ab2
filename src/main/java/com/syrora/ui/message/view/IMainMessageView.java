package com.syrora.ui.message.view;

import com.syrora.ui.message.entity.MessageGroupInfoEntity;

/**
 * The main message list. type: 1 no groups, 2 groups to show, 3 request failed, 4 no network.
 */
public interface IMainMessageView {

    void showMessageGroup(MessageGroupInfoEntity messageGroupInfoEntity, int type);
}
