/*
 * Adds link, channel, platform and login fields on top of BaseResponseInfo's status fields, and
 * keeps them protected so that MallEntity and its subclasses inherit them directly. Most fields
 * are plain values set by Gson or by the setters. The only method with logic is getOpenNativeType,
 * which falls back to platformType and stores what it returns.
 */
package com.syrora.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 推荐，精选，返利，秒杀等请求返回实体基础类型。
 *
 */
@Keep
public class BasicsEntity extends BaseResponseInfo implements Serializable {

    private static final long serialVersionUID = 5364462936459398266L;
    @SerializedName(value = "channel_code")
    protected String channelCode;// 渠道标识
    protected String link;
    protected String relationTransferUrl;
    protected String pid;
    /**
     * Public and unannotated, so they read JSON keys named jsonString and jsonStringBase64, and
     * callers can also write them directly without the setters.
     */
    public String jsonString, jsonStringBase64;
    protected String needLogin;//该商品是否需要登录操作
    protected boolean isBindTbId; //标记是否是淘宝Id
    /**
     * Read from platform_type; getOpenNativeType also reads it as its fallback value.
     */
    @SerializedName(value = "platform_type")
    protected int platformType;
    protected int openNativeType;

    public boolean isBindTbId() {
        return isBindTbId;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getJsonString() {
        return jsonString;
    }

    public String getJsonStringBase64() {
        return jsonStringBase64;
    }

    public String getLink() {
        return link;
    }

    public String getNeedLogin() {
        return needLogin;
    }

    /**
     * 未设置时（<= 0）取 platformType 的值并保存。
     */
    public int getOpenNativeType() {
        // Example: with openNativeType 0 and platformType 3, the getter returns 3 and stores it,
        // so a later setPlatformType(5) still leaves this getter at 3. If platformType is also 0,
        // then 0 is stored and the fallback runs again on the next call.
        if (openNativeType <= 0) {
            openNativeType = platformType;
        }
        return openNativeType;
    }

    public String getPid() {
        return pid;
    }

    public int getPlatformType() {
        return platformType;
    }

    public String getRelationTransferUrl() {
        return relationTransferUrl;
    }

    public void setBindTbId(boolean isBindTbId) {
        this.isBindTbId = isBindTbId;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }

    public void setJsonStringBase64(String jsonStringBase64) {
        this.jsonStringBase64 = jsonStringBase64;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setNeedLogin(String needLogin) {
        this.needLogin = needLogin;
    }

    public void setOpenNativeType(int openNativeType) {
        this.openNativeType = openNativeType;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public void setRelationTransferUrl(String relationTransferUrl) {
        this.relationTransferUrl = relationTransferUrl;
    }


}
