/*
 * Event carrying MessageAdapterModel items; the constructor replaces a null list with an empty
 * one, so receivers can iterate it without a check.
 */
package com.oblatia.message.event;

import com.oblatia.message.model.MessageAdapterModel;

import java.util.ArrayList;
import java.util.List;

public class AccountsListEvent {
    public List<MessageAdapterModel> msgModels;

    public AccountsListEvent(List<MessageAdapterModel> msgModels) {
        this.msgModels = msgModels;
        if (this.msgModels == null)
            this.msgModels = new ArrayList<>();
    }
}
