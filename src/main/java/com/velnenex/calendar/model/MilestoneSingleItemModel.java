package com.velnenex.calendar.model;

import java.io.Serializable;

/**
 * One milestone row of the milestone list: the kind of row, the milestone, its picture and note.
 */
public class MilestoneSingleItemModel implements Serializable {
    private int type;
    private int level;
    private int timelineId;
    private String imageUrl;
    private String description;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getTimelineId() {
        return timelineId;
    }

    public void setTimelineId(int timelineId) {
        this.timelineId = timelineId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
