package com.oblatia.framework.http;

import android.content.Context;

import com.velnenex.sdk.common.http.HttpProtocol;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The common headers of a request to the app's servers: each setter writes one header, and
 * generate() hands a copy of them to the HTTP layer. Tokens: a signed-in user's token goes in
 * "Authorization" as "XDS &lt;token&gt;", a guest's (virtual) token in "Authorization-Virtual" as
 * "VDS &lt;token&gt;".
 */
public class BizHttpProtocol implements HttpProtocol {

    public static final String AUTHORIZATION = "Authorization";
    public static final String AUTHORIZATION_VIRTUAL = "Authorization-Virtual";
    public static final String XDS_PREFIX = "XDS ";
    public static final String VDS_PREFIX = "VDS ";
    public static final String USER_AGENT = "User-Agent";

    protected final Context context;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private int tokenType;
    private String token;
    private boolean appendChannel = true;

    public BizHttpProtocol(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** The live header map. */
    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, String> getHeaderMap() {
        return headers;
    }

    public String get(String key) {
        return headers.get(key);
    }

    public void put(String key, String value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            headers.remove(key);
        } else {
            headers.put(key, value);
        }
    }

    /** Fills the token header from the token and its type. */
    public void prepare() {
        headers.remove(AUTHORIZATION);
        headers.remove(AUTHORIZATION_VIRTUAL);
        if (token != null && token.length() > 0) {
            if (tokenType == 1) {
                headers.put(AUTHORIZATION_VIRTUAL, VDS_PREFIX + token);
            } else {
                headers.put(AUTHORIZATION, XDS_PREFIX + token);
            }
        }
    }

    @Override
    public Map<String, String> generate() {
        prepare();
        return new HashMap<>(headers);
    }

    // ---- token

    /** 0: a signed-in user's token, 1: a guest's (virtual) token. */
    public void setTokenType(int tokenType) {
        this.tokenType = tokenType;
        prepare();
    }

    public int getTokenType() {
        return tokenType;
    }

    public void setToken(String token) {
        this.token = token;
        prepare();
    }

    public String getToken() {
        return token;
    }

    /** 1 when the user is a guest, whose token is virtual. */
    public void setVisitor(int visitor) {
        put("visitor", String.valueOf(visitor));
        setTokenType(visitor == 1 ? 1 : 0);
    }

    public void setAuthToken(String authToken) {
        setToken(authToken);
    }

    // ---- plain headers

    public void setUserAgent(String userAgent) {
        put(USER_AGENT, userAgent);
    }

    public String getUserAgent() {
        return headers.get(USER_AGENT);
    }

    public boolean isAppendChannel() {
        return appendChannel;
    }

    public void setAppendChannel(boolean appendChannel) {
        this.appendChannel = appendChannel;
    }

    public void setChannel(String channel) {
        put("channel_id", channel);
    }

    public void setChannelName(String channelName) {
        put("channel", channelName);
    }

    public void setChannelCode(String channelCode) {
        put("channel_code", channelCode);
    }

    public void setUserIdentify(String identify) {
        put("identify", identify);
    }

    public void setStatisticInfo(String statInfo) {
        put("statinfo", statInfo);
    }

    public void setDeviceInfo(String deviceInfo) {
        put("statinfo", deviceInfo);
    }

    public void setSignature(String signature) {
        put("Content-Signature", signature);
    }

    public void setImei(String imei) {
        put("device_id", imei);
    }

    public void setClient(Object client) {
        put("myclient", client == null ? null : String.valueOf(client));
    }

    public void setAppVersion(String version) {
        put("v", version);
    }

    public void setVersionName(String versionName) {
        put("v", versionName);
    }

    public void setAppId(String appId) {
        put("app_id", appId);
    }

    public void setMode(int mode) {
        put("mode", String.valueOf(mode));
    }
}
