package com.syrora.ui.message.entity;

import android.support.annotation.Keep;

import com.syrora.entity.BaseResponseInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class MessageGroupInfoEntity extends BaseResponseInfo implements Serializable {

    private static final long serialVersionUID = 1566856595402957925L;

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 784355180434472166L;

        @SerializedName("group_info_list")
        private List<MessageGroupInfoItem> groupInfoList;
        @SerializedName("have_unread")
        private boolean haveUnread;
        @SerializedName("unread_allCount")
        private int unreadAllCount;

        public List<MessageGroupInfoItem> getGroupInfoList() {
            return groupInfoList;
        }

        public void setGroupInfoList(List<MessageGroupInfoItem> groupInfoList) {
            this.groupInfoList = groupInfoList;
        }

        public boolean isHaveUnread() {
            return haveUnread;
        }

        public void setHaveUnread(boolean haveUnread) {
            this.haveUnread = haveUnread;
        }

        public int getUnreadAllCount() {
            return unreadAllCount;
        }

        public void setUnreadAllCount(int unreadAllCount) {
            this.unreadAllCount = unreadAllCount;
        }
    }
}
