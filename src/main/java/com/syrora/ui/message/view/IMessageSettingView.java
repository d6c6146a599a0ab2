package com.syrora.ui.message.view;

import com.syrora.ui.message.entity.MessageSwitchGetBean;
import com.syrora.ui.message.entity.MessageSwitchSetBean;

/**
 * The switches of a message box. type: 1 no data, 2 data, 3 request failed, 4 no network.
 */
public interface IMessageSettingView {

    void showGetMessageSwitchView(MessageSwitchGetBean bean, int type);

    void showSetMessageSwitchView(MessageSwitchSetBean bean, int type);
}
