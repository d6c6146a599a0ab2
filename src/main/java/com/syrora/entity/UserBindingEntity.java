/*
 * Holds a user's binding details: a long special id with its binding status, a payment account
 * with payee name and payment way, and the mobile, access token and user id. Gson maps the
 * annotated fields to snake_case JSON keys. @Keep stops code shrinking from stripping or renaming
 * the class.
 */
package com.syrora.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class UserBindingEntity implements Serializable {


    private static final long serialVersionUID = -2908348143174987554L;

    /**
     * Parsed as a long, so the JSON value must be a whole number that fits in 64 bits. When the
     * key is absent, the field stays 0.
     */
    @SerializedName(value = "tb_special_id")
    private long tbSpecialId;

    @SerializedName(value = "payment_account")
    private String paymentAccount;

    @SerializedName(value = "payee_name")
    private String payeeName;

    @SerializedName(value = "payment_way_desc")
    private String paymentWayDesc;

    /**
     * The field keeps its snake_case name, so its accessors are getPayment_way and setPayment_way.
     * A separate string, payment_way_desc, is held next to it.
     */
    @SerializedName(value = "payment_way")
    private int payment_way;

    @SerializedName(value = "bind_special_id_status")
    private int bindSpecialIdStatus;

    private String mobile;

    @SerializedName(value = "access_token")
    private String accessToken;

    @SerializedName(value = "user_id")
    private String userId;

    public String getAccessToken() {
        return accessToken;
    }

    public int getBindSpecialIdStatus() {
        return bindSpecialIdStatus;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public String getPaymentAccount() {
        return paymentAccount;
    }

    public String getPaymentWayDesc() {
        return paymentWayDesc;
    }

    public int getPayment_way() {
        return payment_way;
    }

    public long getTbSpecialId() {
        return tbSpecialId;
    }

    public String getUserId() {
        return userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setBindSpecialIdStatus(int bindSpecialIdStatus) {
        this.bindSpecialIdStatus = bindSpecialIdStatus;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public void setPaymentAccount(String paymentAccount) {
        this.paymentAccount = paymentAccount;
    }

    public void setPaymentWayDesc(String paymentWayDesc) {
        this.paymentWayDesc = paymentWayDesc;
    }

    public void setPayment_way(int payment_way) {
        this.payment_way = payment_way;
    }

    public void setTbSpecialId(long tbSpecialId) {
        this.tbSpecialId = tbSpecialId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


}
