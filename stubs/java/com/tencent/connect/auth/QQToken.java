// Stand-in for the Tencent QQ open SDK, which no registry serves; only the members the app calls.
package com.tencent.connect.auth;

/**
 * The QQ app id, access token and open id of a signed-in QQ user.
 */
public class QQToken {
    private final String appId;
    private String accessToken;
    private String openId;
    private long expiresAt;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        try {
            expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
        } catch (Exception e) {
            expiresAt = 0;
        }
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null && System.currentTimeMillis() < expiresAt;
    }
}
