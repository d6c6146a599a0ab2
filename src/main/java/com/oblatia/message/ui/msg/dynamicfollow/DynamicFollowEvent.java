/*
 * Carries the follow-message models from DynamicFollowController's load task to the screen over
 * EventBus; a null list means no messages were found.
 */
package com.oblatia.message.ui.msg.dynamicfollow;

import com.oblatia.message.model.MessageAdapterModel;

import java.util.List;

public class DynamicFollowEvent {
    private List<MessageAdapterModel> mDatas;

    public List<MessageAdapterModel> getDatas() {
        return mDatas;
    }

    public void setDatas(List<MessageAdapterModel> mDatas) {
        this.mDatas = mDatas;
    }

    public DynamicFollowEvent(List<MessageAdapterModel> datas) {
        mDatas = datas;
    }
}
