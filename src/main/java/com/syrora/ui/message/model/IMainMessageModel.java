package com.syrora.ui.message.model;

import com.syrora.http.ResponseListener;
import com.syrora.ui.message.entity.MessageGroupInfoEntity;

public interface IMainMessageModel {

    void loadMessageGroup(ResponseListener<MessageGroupInfoEntity> listener);
}
