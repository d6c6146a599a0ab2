/*
 * Carries one growth record together with its post date, update time and delete flag, using public
 * fields alongside getters and setters.
 */
package com.velnenex.calendar.model;

public class GrowthHttpModel {
    public String update_at;
    private int is_delete;
    public String post_date;
    public GrowthModel data;

    public GrowthModel getData() {
        return data;
    }

    public String getPost_date() {
        return post_date;
    }

    public String getUpdate_at() {
        return update_at;
    }

    public int getIs_delete() {
        return is_delete;
    }

    public void setData(GrowthModel data) {
        this.data = data;
    }

    public void setPost_date(String post_date) {
        this.post_date = post_date;
    }

    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
    }

    /**
     * Returns this, so the delete flag can be set inline while building or passing the object.
     */
    public GrowthHttpModel setIs_delete(int is_delete) {
        this.is_delete = is_delete;
        return this;
    }
}
