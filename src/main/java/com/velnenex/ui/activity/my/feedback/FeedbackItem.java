/*
 * Holds one feedback entry as a type code, a count and text content, with unchecked getters and
 * setters.
 */
package com.velnenex.ui.activity.my.feedback;

/**
 * 反馈条目数据类
 */
public class FeedbackItem {

    public static final int TYPE_TEXT = 0; // 文字
    public static final int TYPE_IMAGE = 1;  // 图片
    public static final int TYPE_VIDEO = 2;  // 视频

    /**
     * Starts as the image type, so an item never given setType is treated as an image; any int is
     * accepted.
     */
    private int type = TYPE_IMAGE;

    private int count;
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
