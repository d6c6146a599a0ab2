/*
 * Event carrying MsgCommunityDetailModel items; the constructor replaces a null list with an empty
 * ArrayList, so receivers never see null.
 */
package com.oblatia.message.event;

import com.oblatia.message.ui.community.MsgCommunityDetailModel;

import java.util.ArrayList;
import java.util.List;

public class MsgCommunityDetailEvent {

    public List<MsgCommunityDetailModel> msgModels;

    public MsgCommunityDetailEvent(List<MsgCommunityDetailModel> msgModels) {
        this.msgModels = msgModels;
        if (this.msgModels == null)
            this.msgModels = new ArrayList<>();
    }
}
