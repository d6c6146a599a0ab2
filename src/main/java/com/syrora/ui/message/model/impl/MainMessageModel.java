package com.syrora.ui.message.model.impl;

import com.syrora.http.ApiClient;
import com.syrora.http.ResponseListener;
import com.syrora.ui.message.entity.MessageGroupInfoEntity;
import com.syrora.ui.message.model.IMainMessageModel;

public class MainMessageModel implements IMainMessageModel {

    @Override
    public void loadMessageGroup(ResponseListener<MessageGroupInfoEntity> listener) {
        ApiClient.getInstance().getMessageGroup(listener);
    }
}
