package com.syrora.ui.message.model;

import com.syrora.http.ResponseListener;
import com.syrora.ui.message.entity.MessageSwitchGetBean;
import com.syrora.ui.message.entity.MessageSwitchSetBean;

public interface IMessageSettingModel {

    void getMessageSwitch(int messageBoxId, ResponseListener<MessageSwitchGetBean> listener);

    void setMessageSwitch(int switchField, int switchValue, ResponseListener<MessageSwitchSetBean> listener);
}
