/*
 * Carries the user details sent with a request: registration and relevance identifiers, mobile,
 * nickname, head image and birthday, plus two int codes. @SerializedName maps each annotated field
 * to a snake_case JSON key for Gson. Every accessor reads or writes one field with no checks.
 */
package com.syrora.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RequestUserInfo implements Serializable {

    private static final long serialVersionUID = 4362465980497848183L;

    /**
     * Gson names this key virtual_flag. When the key is absent while parsing, the int keeps its
     * default of 0, and request_type below behaves the same way.
     */
    @SerializedName(value = "virtual_flag")
    private int virtualFlag;
    @SerializedName(value = "request_type")
    private int requestType;
    @SerializedName(value = "reg_type")
    private String regType;
    @SerializedName(value = "relevance_user_id")
    private String relevanceUserId;
    @SerializedName(value = "relevance_type")
    private String relevanceType;
    private String mobile;
    /**
     * The JSON key is the all-lower-case nickname, while the field and its accessors use nickName.
     */
    @SerializedName(value = "nickname")
    private String nickName;
    @SerializedName(value = "head_img")
    private String headImg;
    private String birthday;

    public String getBirthday() {
        return birthday;

    }

    public String getHeadImg() {
        return headImg;

    }

    public String getMobile() {
        return mobile;

    }

    public String getNickName() {
        return nickName;

    }

    public String getRegType() {
        return regType;

    }

    public String getRelevanceType() {
        return relevanceType;

    }

    public String getRelevanceUserId() {
        return relevanceUserId;

    }

    public int getRequestType() {
        return requestType;

    }

    public int getVirtualFlag() {
        return virtualFlag;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRegType(String regType) {
        this.regType = regType;
    }

    public void setRelevanceType(String relevanceType) {
        this.relevanceType = relevanceType;
    }

    public void setRelevanceUserId(String relevanceUserId) {
        this.relevanceUserId = relevanceUserId;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setVirtualFlag(int virtualFlag) {
        this.virtualFlag = virtualFlag;
    }
}
