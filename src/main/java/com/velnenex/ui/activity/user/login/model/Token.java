package com.velnenex.ui.activity.user.login.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.oblatia.framework.storage.MmkvJsonStore;
import com.velnenex.ui.activity.user.controller.UserController;

import java.io.Serializable;

/**
 * A third-party sign-in token (Weibo, WeChat, QQ). It is kept in the MMKV store under
 * "token" + user identity + type, where AccountConfig.getToken(type) reads it back.
 */
public class Token implements Serializable {
    public static final int TYPE_SINA = 1;
    public static final int TYPE_WECHAT = 2;
    public static final int TYPE_QQ = 4;

    public int type;
    public String uid;
    public String token;
    public String name;
    public String gender;
    public String unionid;
    public long expires;

    /**
     * The server's platform name for a token type.
     */
    public static String getPlatform(int type) {
        switch (type) {
            case TYPE_SINA:
                return "sina";
            case TYPE_WECHAT:
                return "wechat";
            case TYPE_QQ:
                return "qq";
            default:
                return "";
        }
    }

    /**
     * The login type stored for a user type: a third-party type gives its platform name, anything
     * else is a phone login.
     */
    public static String getUserType(int userType) {
        String platform = getPlatform(userType);
        return platform.length() > 0 ? platform : "phone";
    }

    public boolean hasData() {
        return uid != null && uid.length() > 0 && token != null && token.length() > 0;
    }

    public void save(Context context) {
        int identity = UserController.getInstance().getUserIdentity(context);
        MmkvJsonStore.saveString(context, JSON.toJSONString(this), "token" + identity + type);
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    /**
     * The token as older versions stored it.
     */
    public static class TokenOld implements Serializable {
        public String uid;
        public long expires_in;
        public String gender;
        public String name;
        public String access_token;
        public String unionid;
    }
}
