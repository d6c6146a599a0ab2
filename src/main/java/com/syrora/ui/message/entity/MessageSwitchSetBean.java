package com.syrora.ui.message.entity;

import android.support.annotation.Keep;

import com.syrora.entity.BaseResponseInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer to a switch change: whether the server took it.
 */
@Keep
public class MessageSwitchSetBean extends BaseResponseInfo implements Serializable {

    private static final long serialVersionUID = -4437616935311377826L;

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 3040036036823478710L;

        @SerializedName("operation_suc")
        private boolean operationSuc;

        public boolean isOperationSuc() {
            return operationSuc;
        }

        public void setOperationSuc(boolean operationSuc) {
            this.operationSuc = operationSuc;
        }
    }
}
