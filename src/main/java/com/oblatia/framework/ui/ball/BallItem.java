package com.oblatia.framework.ui.ball;

import java.io.Serializable;

/**
 * One item of the float ball: its name, image and the image's size.
 */
public class BallItem implements Serializable {

    private String name;
    private String imageUrl;
    private int width;
    private int height;
    /**
     * When the item was added (ms); the dialog lists the newest first.
     */
    private long time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
