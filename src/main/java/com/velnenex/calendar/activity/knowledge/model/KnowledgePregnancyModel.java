package com.velnenex.calendar.activity.knowledge.model;

import java.io.Serializable;

/**
 * One article of the pregnancy/period knowledge list as the server returns it (JSON array of
 * objects): id, title, summary, picture, link, the pregnancy week it belongs to and its category.
 */
public class KnowledgePregnancyModel implements Serializable {
    private int id;
    private String title;
    private String introduction;
    private String thumbnail;
    private String url;
    private int week;
    private int category;
    /** Set by the list after comparing with the stored read records. */
    private boolean read;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
