package com.velnenex.ui.activity.my.feedback;

import android.content.Context;

import com.velnenex.model.ChatMessage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The feedback data of the server: the conversation ("messages", or "list"), the common
 * questions ("questions") and the categories ("tags"). Each message has content, images,
 * created_at and type (1 the user, 2 the service). A "data" object, if present, holds them.
 */
public class FeedBackAllModel {
    public List<ChatMessage> feedBackModels = new ArrayList<ChatMessage>();
    public List<FeedBackModel> feedBacks = new ArrayList<FeedBackModel>();
    public List<FeedBackHelpModel> feedBackQuestionModels = new ArrayList<FeedBackHelpModel>();
    public List<FeedBackTagsModel> feedBackTagsModels = new ArrayList<FeedBackTagsModel>();

    public FeedBackAllModel(JSONObject json, Context context) {
        this(json);
    }

    public FeedBackAllModel(JSONObject json) {
        if (json == null) {
            return;
        }
        JSONObject data = json.optJSONObject("data");
        JSONObject source = data != null ? data : json;
        JSONArray messages = source.optJSONArray("messages");
        if (messages == null) {
            messages = source.optJSONArray("list");
        }
        if (messages != null) {
            for (int i = 0; i < messages.length(); i++) {
                JSONObject item = messages.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                FeedBackModel model = new FeedBackModel();
                model.type = item.optInt("type", 1);
                model.content = item.optString("content", "");
                model.created_at = item.optString("created_at", "");
                JSONArray images = item.optJSONArray("images");
                if (images != null) {
                    for (int j = 0; j < images.length(); j++) {
                        String url = images.optString(j, null);
                        if (url != null && url.length() > 0) {
                            model.images.add(url);
                        }
                    }
                }
                feedBacks.add(model);
                ChatMessage message = new ChatMessage.Builder()
                        .setSender(model.type == 2 ? ChatMessage.SENDER_SERVICE : ChatMessage.SENDER_USER)
                        .setType(ChatMessage.TYPE_MESSAGE)
                        .setTime(model.created_at)
                        .setContent(model.content)
                        .setImages(model.images)
                        .build();
                message.setStatus(1);
                feedBackModels.add(message);
            }
        }
        JSONArray questions = source.optJSONArray("questions");
        if (questions != null) {
            for (int i = 0; i < questions.length(); i++) {
                JSONObject item = questions.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                FeedBackHelpModel model = new FeedBackHelpModel();
                model.question = item.optString("question", item.optString("title", ""));
                model.content = item.optString("content", "");
                feedBackQuestionModels.add(model);
            }
        }
        JSONArray tags = source.optJSONArray("tags");
        if (tags != null) {
            for (int i = 0; i < tags.length(); i++) {
                JSONObject item = tags.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                FeedBackTagsModel model = new FeedBackTagsModel();
                model.id = item.optInt("id");
                model.name = item.optString("name", "");
                feedBackTagsModels.add(model);
            }
        }
    }
}
