package com.oblatia.message.model;

import org.json.JSONObject;

/**
 * 聊天对象的简要资料：头像和关注关系（isfollow：0 未关注，1 已关注，2 互相关注，3 已拉黑）。
 */
public class PersonalSimpleModel {
    public int id;
    public String screen_name = "";
    public String avatars = "";
    public int isfollow;

    public PersonalSimpleModel() {
    }

    public PersonalSimpleModel(JSONObject object) {
        if (object == null) {
            return;
        }
        id = object.optInt("id");
        screen_name = object.optString("screen_name");
        JSONObject avatar = object.optJSONObject("avatar");
        if (avatar != null) {
            avatars = avatar.optString("medium", avatar.optString("large", avatar.optString("small")));
        } else {
            avatars = object.optString("avatars", object.optString("avatar"));
        }
        isfollow = object.optInt("isfollow");
    }
}
