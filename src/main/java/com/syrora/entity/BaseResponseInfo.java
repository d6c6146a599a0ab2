/*
 * Holds the message, status and business code shared by the response classes here, and each
 * subclass adds its own typed data payload.
 */
package com.syrora.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class BaseResponseInfo implements Serializable {
    private static final long serialVersionUID = 5236890822133117431L;
    private String msg;
    private int status;

    /**
     * Bound to the JSON key business_code, while msg and status have no annotation and so read
     * keys named exactly like the fields.
     */
    @SerializedName(value = "business_code")
    private int businessCode;

    public int getBusinessCode() {
        return businessCode;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setBusinessCode(int businessCode) {
        this.businessCode = businessCode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
