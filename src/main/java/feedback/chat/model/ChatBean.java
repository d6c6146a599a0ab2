package feedback.chat.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velnenex.ui.activity.my.feedback.FeedBackHelpModel;
import com.velnenex.ui.activity.my.feedback.FeedBackType;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈对话里的一条：文字或图片，发送状态（0 发送中，1 成功，2 失败），时间，以及帮助条目。
 * itemType 选行布局（1 发出的图片，2 收到的图片，3 帮助）。
 */
public class ChatBean implements MultiItemEntity {
    private int itemType;
    private String content = "";
    private List<String> images = new ArrayList<>();
    private List<FeedBackType> imageTypes = new ArrayList<>();
    private int sendStatus;
    private String time = "";
    private boolean showTime;
    private List<FeedBackHelpModel> helpList = new ArrayList<>();

    public ChatBean() {
    }

    public ChatBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<FeedBackType> getImageTypes() {
        return imageTypes;
    }

    public void setImageTypes(List<FeedBackType> imageTypes) {
        this.imageTypes = imageTypes;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public List<FeedBackHelpModel> getHelpList() {
        return helpList;
    }

    public void setHelpList(List<FeedBackHelpModel> helpList) {
        this.helpList = helpList;
    }
}
