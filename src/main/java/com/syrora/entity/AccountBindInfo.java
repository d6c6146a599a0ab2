package com.syrora.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Whether the account has a bound phone and a cash record.
 */
@Keep
public class AccountBindInfo extends BaseResponseInfo implements Serializable {

    private static final long serialVersionUID = 1973236337712081920L;

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private static final long serialVersionUID = -4003964384929441025L;

        @SerializedName("is_bind_phone")
        private boolean isBindPhone;
        @SerializedName("phone")
        private String phone;
        @SerializedName("has_cash_record")
        private boolean hasCashRecord;

        public boolean isBindPhone() {
            return isBindPhone;
        }

        public void setBindPhone(boolean bindPhone) {
            isBindPhone = bindPhone;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public boolean isHasCashRecord() {
            return hasCashRecord;
        }

        public void setHasCashRecord(boolean hasCashRecord) {
            this.hasCashRecord = hasCashRecord;
        }
    }
}
