/*
 * Holds the response to a login-account query: the status, message and business code from
 * BaseResponseInfo, plus an AccountEntity payload in data.
 */
package com.syrora.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * 查询登陆账号信息的响应实体类
 *
 */
@Keep
public class AccountInfo extends BaseResponseInfo implements Serializable{
    private static final long serialVersionUID = 8506626447641288557L;
    private AccountEntity data;

    public AccountEntity getData() {
        return data;
    }

    public void setData(AccountEntity data) {
        this.data = data;
    }
}
