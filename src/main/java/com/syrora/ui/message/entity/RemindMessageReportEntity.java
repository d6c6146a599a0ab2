package com.syrora.ui.message.entity;

import com.syrora.entity.BaseResponseInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RemindMessageReportEntity extends BaseResponseInfo implements Serializable {

    private static final long serialVersionUID = 1166325627656456770L;

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 3513478176087901513L;

        @SerializedName("dataList")
        private List<RemindMessageReportBean> dataList;

        public List<RemindMessageReportBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<RemindMessageReportBean> dataList) {
            this.dataList = dataList;
        }

        public static class RemindMessageReportBean implements Serializable {

            private static final long serialVersionUID = -622560323647916206L;

            @SerializedName("fail_msg")
            private String failMsg;
            @SerializedName("operation_suc")
            private boolean operationSuc;
            @SerializedName("unique_identify")
            private String uniqueIdentify;

            public String getFailMsg() {
                return failMsg;
            }

            public void setFailMsg(String failMsg) {
                this.failMsg = failMsg;
            }

            public boolean isOperationSuc() {
                return operationSuc;
            }

            public void setOperationSuc(boolean operationSuc) {
                this.operationSuc = operationSuc;
            }

            public String getUniqueIdentify() {
                return uniqueIdentify;
            }

            public void setUniqueIdentify(String uniqueIdentify) {
                this.uniqueIdentify = uniqueIdentify;
            }
        }
    }
}
