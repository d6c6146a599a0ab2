package com.syrora.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The signed-in user of the rebate pages: user id and token.
 */
@Keep
public class FhUserInfo extends BaseResponseInfo implements Serializable {

    private static final long serialVersionUID = 2606513931101946785L;

    @SerializedName("user_id")
    private String userId;
    @SerializedName("token")
    private String token;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
