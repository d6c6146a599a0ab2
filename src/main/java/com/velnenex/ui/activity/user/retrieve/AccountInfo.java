package com.velnenex.ui.activity.user.retrieve;

import org.json.JSONObject;

/**
 * One sign-in account found for the retrieve pages (by nickname, or those used on this device):
 * its login type (1 QQ, 2 Weibo, 3 e-mail, 4 phone, 5 WeChat; -1 none), the account name, and
 * how many seconds the user must wait before the next search.
 */
public class AccountInfo {
    public int type = -1;
    public String name;
    public int waitSeconds;

    public AccountInfo(JSONObject json) {
        if (json == null) {
            return;
        }
        type = json.optInt("type", -1);
        name = json.optString("name", null);
        waitSeconds = json.optInt("wait_seconds", 0);
    }
}
