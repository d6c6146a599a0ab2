package com.oblatia.message.db;

import java.io.Serializable;

/**
 * 社区消息详情：某用户收到的某社区的一条消息（originalData 为推送 JSON 的 Base64）。
 */
public class MsgCommunityDetailDo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private long userId;
    private int community_id;
    private String originalData = "";
    private long createdTime;

    public MsgCommunityDetailDo() {
    }

    public MsgCommunityDetailDo(long userId, int communityId, String originalData) {
        this.userId = userId;
        this.community_id = communityId;
        this.originalData = originalData;
        this.createdTime = System.currentTimeMillis();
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

    public int getCommunity_id() {
        return community_id;
    }

    public void setCommunity_id(int community_id) {
        this.community_id = community_id;
    }

    public String getOriginalData() {
        return originalData;
    }

    public void setOriginalData(String originalData) {
        this.originalData = originalData;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

}
