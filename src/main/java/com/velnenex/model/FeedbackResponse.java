package com.velnenex.model;

import org.json.JSONObject;

/**
 * The server's answer to a posted feedback: it may carry an automatic reply of the service
 * ("reply"), either at the top level or inside "data".
 */
public class FeedbackResponse {
    private String reply;

    public FeedbackResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            JSONObject data = json.optJSONObject("data");
            JSONObject source = data != null ? data : json;
            String text = source.optString("reply", null);
            if (text != null && text.length() > 0 && !"null".equals(text)) {
                reply = text;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The service's reply, or null when there is none.
     */
    public String getReply() {
        return reply;
    }
}
