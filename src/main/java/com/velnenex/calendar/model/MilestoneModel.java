package com.velnenex.calendar.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A milestone of the baby's time line: which milestone (timeline_id, level), the day it was
 * reached (post_date, seconds), a picture and a note, and whether it was uploaded (is_sync).
 */
@DatabaseTable(tableName = "milestone")
public class MilestoneModel extends BaseOrmliteModel {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private int timeline_id;
    @DatabaseField
    private int level;
    @DatabaseField
    private long post_date;
    @DatabaseField
    private String picture;
    @DatabaseField
    private String content;
    @DatabaseField(defaultValue = "0")
    private int is_sync;

    public MilestoneModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTimeline_id() {
        return timeline_id;
    }

    public void setTimeline_id(int timeline_id) {
        this.timeline_id = timeline_id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getPost_date() {
        return post_date;
    }

    public void setPost_date(long post_date) {
        this.post_date = post_date;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIs_sync() {
        return is_sync;
    }

    public void setIs_sync(int is_sync) {
        this.is_sync = is_sync;
    }
}
