package com.oblatia.message.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 关注者（动态关注消息里的用户）。
 */
public class MessageItemDynamicFollowFans implements Serializable {
    private static final long serialVersionUID = 1L;

    private int user_id;
    private String screen_name = "";
    private String avatar = "";
    private int isvip;
    private int isfollow;
    private String update_time = "";
    private int dynamicnum;
    private int fansnum;

    public MessageItemDynamicFollowFans(JSONObject object) {
        if (object == null) {
            return;
        }
        user_id = object.optInt("user_id", object.optInt("id"));
        screen_name = object.optString("screen_name");
        avatar = object.optString("avatar");
        isvip = object.optInt("isvip");
        isfollow = object.optInt("isfollow");
        update_time = object.optString("update_time");
        dynamicnum = object.optInt("dynamicnum");
        fansnum = object.optInt("fansnum");
    }

    public int getUser_id() {
        return user_id;
    }

    public String getScreen_name() {
        return screen_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getIsvip() {
        return isvip;
    }

    public int getIsfollow() {
        return isfollow;
    }

    public void setIsfollow(int isfollow) {
        this.isfollow = isfollow;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public int getDynamicnum() {
        return dynamicnum;
    }

    public int getFansnum() {
        return fansnum;
    }
}
