package com.velnenex.model;

import com.velnenex.ui.activity.my.feedback.FeedBackHelpModel;
import com.velnenex.ui.activity.my.feedback.FeedbackItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One message of the feedback chat. sender: 1 the user, 2 the service. type: 3 the card of
 * common questions, 5 a text and/or image message. status: 0 sending, 1 sent, 2 failed.
 */
public class ChatMessage implements Serializable {
    public static final int SENDER_USER = 1;
    public static final int SENDER_SERVICE = 2;
    public static final int TYPE_QUESTIONS = 3;
    public static final int TYPE_MESSAGE = 5;

    private int sender = SENDER_USER;
    private int type = TYPE_MESSAGE;
    private String time;
    private String content;
    private List<String> images = new ArrayList<String>();
    private List<FeedbackItem> files = new ArrayList<FeedbackItem>();
    private List<FeedBackHelpModel> questions = new ArrayList<FeedBackHelpModel>();
    private int status = 1;
    private boolean showTime;

    public int getSender() {
        return sender;
    }

    public int getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImages() {
        return images;
    }

    public List<FeedbackItem> getFiles() {
        return files;
    }

    public List<FeedBackHelpModel> getQuestions() {
        return questions;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public static class Builder {
        private final ChatMessage message = new ChatMessage();

        public Builder setSender(int sender) {
            message.sender = sender;
            return this;
        }

        public Builder setType(int type) {
            message.type = type;
            return this;
        }

        public Builder setTime(String time) {
            message.time = time;
            return this;
        }

        public Builder setContent(String content) {
            message.content = content;
            return this;
        }

        /**
         * The list is copied, so later changes to the caller's list do not reach the message.
         */
        public Builder setImages(List<String> images) {
            message.images = images == null ? new ArrayList<String>() : new ArrayList<String>(images);
            return this;
        }

        public Builder setFiles(List<FeedbackItem> files) {
            message.files = files == null ? new ArrayList<FeedbackItem>() : files;
            return this;
        }

        public Builder setQuestions(List<FeedBackHelpModel> questions) {
            message.questions = questions == null ? new ArrayList<FeedBackHelpModel>() : questions;
            return this;
        }

        public ChatMessage build() {
            return message;
        }
    }
}
