package com.oblatia.message.db;

import java.io.Serializable;

/**
 * 资讯回复详情（一条回复通知），按 userId、news_id、review_id 存取。
 */
public class ReplyNewsDetailsDo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private long userId;
    private int news_id;
    private int review_id;
    private int sub_review_id;
    private String updated_date = "";
    private String avatar = "";
    private String top_review_avatar = "";
    private String nickname = "";
    private String nick_uid = "";
    private String uri = "";
    private String news_uri = "";
    private String review_content = "";
    private String reference_content = "";
    private boolean isRead;
    private String jsonStringBase64 = "";

    public ReplyNewsDetailsDo() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getNews_id() {
        return news_id;
    }

    public void setNews_id(int news_id) {
        this.news_id = news_id;
    }

    public int getReview_id() {
        return review_id;
    }

    public void setReview_id(int review_id) {
        this.review_id = review_id;
    }

    public int getSub_review_id() {
        return sub_review_id;
    }

    public void setSub_review_id(int sub_review_id) {
        this.sub_review_id = sub_review_id;
    }

    public String getUpdated_date() {
        return updated_date;
    }

    public void setUpdated_date(String updated_date) {
        this.updated_date = updated_date;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTop_review_avatar() {
        return top_review_avatar;
    }

    public void setTop_review_avatar(String top_review_avatar) {
        this.top_review_avatar = top_review_avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNick_uid() {
        return nick_uid;
    }

    public void setNick_uid(String nick_uid) {
        this.nick_uid = nick_uid;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getNews_uri() {
        return news_uri;
    }

    public void setNews_uri(String news_uri) {
        this.news_uri = news_uri;
    }

    public String getReview_content() {
        return review_content;
    }

    public void setReview_content(String review_content) {
        this.review_content = review_content;
    }

    public String getReference_content() {
        return reference_content;
    }

    public void setReference_content(String reference_content) {
        this.reference_content = reference_content;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    public String getJsonStringBase64() {
        return jsonStringBase64;
    }

    public void setJsonStringBase64(String jsonStringBase64) {
        this.jsonStringBase64 = jsonStringBase64;
    }

}
