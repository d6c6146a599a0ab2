package com.velnenex.period.base.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A reply of the feedback service that came as a push: its text, when it was written
 * ("yyyy-MM-dd HH:mm:ss") and its images.
 */
public class FeedbackPushModel implements Serializable {

    private String content;
    private String created_at;
    private List<String> images = new ArrayList<>();

    public FeedbackPushModel() {
    }

    public FeedbackPushModel(JSONObject object) {
        if (object == null) {
            return;
        }
        content = object.optString("content", null);
        created_at = object.optString("created_at", null);
        JSONArray array = object.optJSONArray("images");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                String image = array.optString(i, null);
                if (image != null && image.length() > 0) {
                    images.add(image);
                }
            }
        }
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images == null ? new ArrayList<String>() : images;
    }
}
