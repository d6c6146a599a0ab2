package com.velnenex.period.base.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A push notification's message, read from its JSON: the message type, the URI it opens and, for
 * a reply of the feedback service, that reply (its "feedback" object).
 */
public class NotificationMessageModel implements Serializable {

    private int type;
    private String uri;
    private FeedbackPushModel feedbackPushModel;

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
            JSONObject feedback = source.optJSONObject("feedback");
            if (feedback != null) {
                feedbackPushModel = new FeedbackPushModel(feedback);
            }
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

    /**
     * The feedback reply this message carries, or null.
     */
    public FeedbackPushModel getFeedbackPushModel() {
        return feedbackPushModel;
    }
}
