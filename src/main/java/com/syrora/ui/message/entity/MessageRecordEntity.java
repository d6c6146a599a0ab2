package com.syrora.ui.message.entity;

import android.support.annotation.Keep;

import com.syrora.entity.BaseResponseInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a message box: the messages, the page count and the read mark to send with the
 * next page.
 */
@Keep
public class MessageRecordEntity extends BaseResponseInfo implements Serializable {

    private static final long serialVersionUID = -5396101873447788187L;

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 2017329917032463158L;

        @SerializedName("dataList")
        private List<MessageRecordItem> dataList;
        @SerializedName("total_page")
        private int totalPage;
        @SerializedName("new_mes_read_ts")
        private int newMesReadTs;

        public List<MessageRecordItem> getDataList() {
            return dataList;
        }

        public void setDataList(List<MessageRecordItem> dataList) {
            this.dataList = dataList;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getNewMesReadTs() {
            return newMesReadTs;
        }

        public void setNewMesReadTs(int newMesReadTs) {
            this.newMesReadTs = newMesReadTs;
        }
    }
}
