/*
 * Holds a Taobao login session's identity and token fields as returned by the login stub;
 * getUserInfo copies them into the user map.
 */
package com.oblatia.framework.share.sdk.taobao;

public class TaobaoSessionModel {
    public String avatarUrl;
    public String nick;
    public String openId;
    public String openSid;
    public String topAccessToken;
    public String topAuthCode;
    public String userId;

    @Override
    public String toString() {
        // Every field, tokens included, appears in this string.
        return "TaobaoSessionModel{nick='" + this.nick + "', avatarUrl='" + this.avatarUrl + "', openId='" + this.openId + "', openSid='" + this.openSid + "', topAccessToken='" + this.topAccessToken + "', topAuthCode='" + this.topAuthCode + "', userId='" + this.userId + "'}";
    }
}
