package com.lingan.seeyou.ui.activity.community.model;

import java.io.Serializable;

/**
 * 帖子回复消息详情，按 accountId、topic_id 存取。
 */
public class ReplyMsgDetailsModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private int accountId;
    private int type;
    private int topic_id;
    private int review_id;
    private int forum_id;
    private String content = "";
    private String uri = "";
    private String referenced_content = "";
    private String updated_date = "";
    private int uid;
    private String screen_name = "";
    private String avatar = "";
    private boolean isRead;
    private boolean is_anonymous;
    private int parent_referenced_id;
    private String more_uri = "";
    private int answer_state;

    public ReplyMsgDetailsModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public int getReview_id() {
        return review_id;
    }

    public void setReview_id(int review_id) {
        this.review_id = review_id;
    }

    public int getForum_id() {
        return forum_id;
    }

    public void setForum_id(int forum_id) {
        this.forum_id = forum_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getReferenced_content() {
        return referenced_content;
    }

    public void setReferenced_content(String referenced_content) {
        this.referenced_content = referenced_content;
    }

    public String getUpdated_date() {
        return updated_date;
    }

    public void setUpdated_date(String updated_date) {
        this.updated_date = updated_date;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getScreen_name() {
        return screen_name;
    }

    public void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    public boolean is_anonymous() {
        return is_anonymous;
    }

    public void setIs_anonymous(boolean is_anonymous) {
        this.is_anonymous = is_anonymous;
    }

    public int getParent_referenced_id() {
        return parent_referenced_id;
    }

    public void setParent_referenced_id(int parent_referenced_id) {
        this.parent_referenced_id = parent_referenced_id;
    }

    public String getMore_uri() {
        return more_uri;
    }

    public void setMore_uri(String more_uri) {
        this.more_uri = more_uri;
    }

    public int getAnswer_state() {
        return answer_state;
    }

    public void setAnswer_state(int answer_state) {
        this.answer_state = answer_state;
    }

}
