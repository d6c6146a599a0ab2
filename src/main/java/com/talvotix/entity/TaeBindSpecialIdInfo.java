package com.talvotix.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * Answer to binding the Taobao special id to the account.
 */
@Keep
public class TaeBindSpecialIdInfo implements Serializable {

    private static final long serialVersionUID = 6153409858620101364L;

    private int status;
    private String msg;
    private String data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
