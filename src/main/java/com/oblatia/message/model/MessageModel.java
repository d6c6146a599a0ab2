package com.oblatia.message.model;

import com.oblatia.app.common.util.SDKUtils;
import com.oblatia.framework.util.Base64Str;
import com.oblatia.message.MessageController;
import com.oblatia.message.db.MessageDO;
import com.oblatia.pushsdk.model.ChatModel;
import com.oblatia.pushsdk.model.PeerModel;

import org.json.JSONObject;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 消息中心的一条消息：包着数据库的 MessageDO，并把它 originalData 里 "message" 对象的字段读出来
 * （标题、内容、发布者、帖子、跳转 uri 等）。聊天消息由 PeerModel 构造。
 */
public class MessageModel implements Serializable {
    private static final long serialVersionUID = 1L;

    protected MessageDO messageDO;
    protected PeerModel peerModel;

    protected String title = "";
    protected String content = "";
    protected String push_title = "";
    protected String push_content = "";
    protected String msg_title = "";
    protected String updated_date = "";
    protected String uri = "";
    protected String uri_push = "";
    protected int uri_type;
    protected String url = "";
    protected String url_title = "";
    protected String image = "";
    protected String avatar = "";
    protected int topic_id;
    protected int forum_id;
    protected int review_id;
    protected int sub_review_id;
    protected int news_id;
    protected int attr_id;
    protected String attr_text = "";
    protected int skin_id;
    protected int user_id;
    protected int publisherId;
    protected String publisherScreenName = "";
    protected String publisherAvatar = "";
    protected String chatTitle = "";
    protected String chatAvatar = "";
    protected String sessionId = "";
    protected String friendId = "";
    protected boolean isFloat;
    protected boolean isShensu;
    protected boolean isHide;
    protected int type;
    protected int uitype;
    protected int unreadCount;
    protected boolean messsageNew;
    protected Calendar calendar = Calendar.getInstance();
    protected MessageItemDynamicFollow messageItemDynamicFollow;
    protected List<MessageYouzijieItem> listYouzijieItem = new ArrayList<>();
    protected transient JSONObject messageJson;

    public MessageModel() {
        this.messageDO = new MessageDO();
    }

    public MessageModel(MessageDO messageDO) {
        this.messageDO = messageDO == null ? new MessageDO() : messageDO;
        parseMessageDO(this.messageDO);
    }

    /**
     * A chat message: the list row shows the peer's name and avatar and the last text.
     */
    public MessageModel(PeerModel peerModel, boolean isMyChat, boolean isPublicChat, String friendName) {
        this.messageDO = new MessageDO();
        messageDO.setType(MessageController.TYPE_CHAT);
        messageDO.setMine(isMyChat);
        messageDO.setPublicChat(isPublicChat ? 1 : 0);
        messageDO.setOriginalData(peerModel == null ? "" : peerModel.getJsonStringBase64());
        initFromPeer(peerModel, isMyChat, friendName);
        messageDO.setSn(peerModel == null || peerModel.getChatModel() == null ? "" : peerModel.getChatModel().sn);
        messageDO.setSessionId(sessionId);
    }

    /**
     * Reads the chat fields (partner, last text, time, session) from a chat packet.
     */
    private void initFromPeer(PeerModel peerModel, boolean isMyChat, String friendName) {
        this.peerModel = peerModel;
        ChatModel chat = peerModel == null ? null : peerModel.getChatModel();
        if (chat == null) {
            chat = new ChatModel();
        }
        friendId = isMyChat ? chat.msg_to : chat.msg_from;
        sessionId = chat.session_id;
        if (sessionId == null || sessionId.length() == 0) {
            sessionId = SDKUtils.createSessionId(chat.msg_from, chat.msg_to);
        }
        chatTitle = friendName != null ? friendName : (isMyChat ? chat.to_name : chat.from_name);
        chatAvatar = isMyChat ? "" : chat.from_avatar;
        title = chatTitle;
        content = chat.media_type == 2 ? "[图片]" : chat.content;
        updated_date = chat.msg_time;
        calendar = parseCalendar(chat.msg_time);
        type = MessageController.TYPE_CHAT;
    }

    /**
     * Re-reads every field from another MessageDO, which becomes this model's MessageDO.
     */
    public void reBuildMessage(MessageDO messageDO) {
        this.messageDO = messageDO;
        parseMessageDO(messageDO);
    }

    protected void parseMessageDO(MessageDO messageDO) {
        type = messageDO.getType();
        String data = messageDO.getOriginalData();
        if (data == null || data.length() == 0) {
            return;
        }
        if (type == MessageController.TYPE_CHAT) {
            initFromPeer(new PeerModel(new String(Base64Str.decode(data)), data), messageDO.isMine(), null);
            if (messageDO.getName() != null && messageDO.getName().length() > 0) {
                content = messageDO.getName();
            }
            return;
        }
        try {
            JSONObject root = new JSONObject(new String(Base64Str.decode(data)));
            JSONObject message = root.optJSONObject("message");
            if (message == null) {
                message = root;
            }
            messageJson = message;
            title = message.optString("title");
            content = message.optString("content");
            push_title = message.optString("push_title");
            push_content = message.optString("push_content", content);
            msg_title = message.optString("msg_title", title);
            updated_date = message.optString("updated_date");
            uri = message.optString("uri");
            uri_push = message.optString("uri_push", uri);
            uri_type = message.optInt("uri_type");
            url = message.optString("url");
            url_title = message.optString("url_title");
            image = message.optString("image");
            avatar = message.optString("avatar");
            topic_id = message.optInt("topic_id");
            forum_id = message.optInt("forum_id");
            review_id = message.optInt("review_id");
            sub_review_id = message.optInt("sub_review_id");
            news_id = message.optInt("news_id");
            attr_id = message.optInt("attr_id");
            attr_text = message.optString("attr_text");
            skin_id = message.optInt("skin_id");
            user_id = message.optInt("user_id");
            isFloat = message.optBoolean("is_float");
            isShensu = message.optInt("is_shensu") == 1 || message.optBoolean("is_shensu");
            isHide = message.optInt("is_hide") == 1 || message.optBoolean("is_hide");
            JSONObject publisher = message.optJSONObject("publisher");
            if (publisher != null) {
                publisherId = publisher.optInt("id");
                publisherScreenName = publisher.optString("screen_name");
                publisherAvatar = publisher.optString("avatar");
            } else {
                publisherId = message.optInt("publisher_id", message.optInt("community_id"));
                publisherScreenName = message.optString("screen_name");
                publisherAvatar = avatar;
            }
            if (avatar.length() == 0) {
                avatar = publisherAvatar;
            }
            chatTitle = publisherScreenName.length() > 0 ? publisherScreenName : title;
            chatAvatar = publisherAvatar;
            calendar = parseCalendar(updated_date);
            JSONObject fans = message.optJSONObject("fans");
            if (fans == null) {
                fans = message.optJSONObject("user");
            }
            messageItemDynamicFollow = new MessageItemDynamicFollow(message, fans, calendar);
            listYouzijieItem = new ArrayList<>();
            org.json.JSONArray items = message.optJSONArray("items");
            if (items != null) {
                for (int i = 0; i < items.length(); i++) {
                    listYouzijieItem.add(new MessageYouzijieItem(items.optJSONObject(i)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss" or epoch milliseconds; anything else gives the current time.
     */
    public static Calendar parseCalendar(String date) {
        Calendar calendar = Calendar.getInstance();
        if (date == null || date.length() == 0) {
            return calendar;
        }
        try {
            if (date.matches("\\d{10,}")) {
                calendar.setTimeInMillis(Long.parseLong(date));
                return calendar;
            }
            Date parsed = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date);
            calendar.setTime(parsed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return calendar;
    }

    public MessageDO getMessageDO() {
        return messageDO;
    }

    public PeerModel getPeerModel() {
        return peerModel;
    }

    public JSONObject getMessageJson() {
        return messageJson;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPush_title() {
        return push_title;
    }

    public String getPush_content() {
        return push_content;
    }

    public String getMsg_title() {
        return msg_title;
    }

    public String getUpdated_date() {
        return updated_date;
    }

    public void setUpdated_date(String updated_date) {
        this.updated_date = updated_date;
        this.calendar = parseCalendar(updated_date);
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public String getUri() {
        return uri;
    }

    public String getUri_push() {
        return uri_push;
    }

    public int getUri_type() {
        return uri_type;
    }

    public String getUrl() {
        return url;
    }

    public String getUrl_title() {
        return url_title;
    }

    public String getImage() {
        return image;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public int getForum_id() {
        return forum_id;
    }

    public int getReview_id() {
        return review_id;
    }

    public int getSub_review_id() {
        return sub_review_id;
    }

    public int getNews_id() {
        return news_id;
    }

    public int getAttr_id() {
        return attr_id;
    }

    public String getAttr_text() {
        return attr_text;
    }

    public int getSkin_id() {
        return skin_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getPublisherId() {
        return publisherId;
    }

    public String getPubulisherScreenName() {
        return publisherScreenName;
    }

    public String getPushlisherAvatar() {
        return publisherAvatar;
    }

    public String getChatTitle() {
        return chatTitle;
    }

    public String getChatAvatar() {
        return chatAvatar;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getFriendId() {
        return friendId;
    }

    public boolean is_float() {
        return isFloat;
    }

    public boolean is_shensu() {
        return isShensu;
    }

    public boolean isHide() {
        return isHide;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUitype() {
        return uitype;
    }

    public void setUitype(int uitype) {
        this.uitype = uitype;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public boolean isMesssageNew() {
        return messsageNew;
    }

    public void setMesssageNew(boolean messsageNew) {
        this.messsageNew = messsageNew;
    }

    public MessageItemDynamicFollow getMessageItemDynamicFollow() {
        if (messageItemDynamicFollow == null) {
            messageItemDynamicFollow = new MessageItemDynamicFollow(null, null, calendar);
        }
        return messageItemDynamicFollow;
    }

    public List<MessageYouzijieItem> getListYouzijieItem() {
        return listYouzijieItem;
    }
}
