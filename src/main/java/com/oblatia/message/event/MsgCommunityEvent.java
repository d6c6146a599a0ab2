/*
 * Event carrying MessageAdapterModel items plus an isInitLoad flag from the sender; a null list
 * argument is replaced by an empty one, so msgModels starts non-null.
 */
package com.oblatia.message.event;

import com.oblatia.message.model.MessageAdapterModel;

import java.util.ArrayList;
import java.util.List;

public class MsgCommunityEvent {
    public List<MessageAdapterModel> msgModels;
    public boolean isInitLoad=false;
    public MsgCommunityEvent(List<MessageAdapterModel> msgModels,boolean isInitLoad) {
        this.msgModels = msgModels;
        this.isInitLoad=isInitLoad;
        if (msgModels == null) {
            this.msgModels = new ArrayList<>();
        }
    }
}
