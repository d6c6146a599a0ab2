package com.velnenex.period.base.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A push notification's message, read from its JSON: the message type and the URI it opens.
 */
public class NotificationMessageModel implements Serializable {

    private int type;
    private String uri;

    public NotificationMessageModel(String json) {
        if (json == null || json.length() == 0) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            JSONObject message = object.optJSONObject("message");
            JSONObject source = message != null ? message : object;
            type = source.optInt("type", object.optInt("type"));
            uri = source.optString("uri", object.optString("uri", null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getType() {
        return type;
    }

    public String getUri() {
        return uri;
    }
}
