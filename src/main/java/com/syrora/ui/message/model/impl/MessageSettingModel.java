package com.syrora.ui.message.model.impl;

import com.syrora.http.ApiClient;
import com.syrora.http.ResponseListener;
import com.syrora.ui.message.entity.MessageSwitchGetBean;
import com.syrora.ui.message.entity.MessageSwitchSetBean;
import com.syrora.ui.message.model.IMessageSettingModel;

public class MessageSettingModel implements IMessageSettingModel {

    @Override
    public void getMessageSwitch(int messageBoxId, ResponseListener<MessageSwitchGetBean> listener) {
        ApiClient.getInstance().getMessageSwitch(messageBoxId, listener);
    }

    @Override
    public void setMessageSwitch(int switchField, int switchValue, ResponseListener<MessageSwitchSetBean> listener) {
        ApiClient.getInstance().setMessageSwitch(switchField, switchValue, listener);
    }
}
