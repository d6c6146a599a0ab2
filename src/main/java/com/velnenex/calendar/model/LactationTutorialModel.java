package com.velnenex.calendar.model;

import java.io.Serializable;

/**
 * One page of the breast-feeding tutorial (assets/lactation_tutorial.json): a picture (by drawable
 * name), the position's name, whom it suits and how it is done.
 */
public class LactationTutorialModel implements Serializable {
    private String name;
    private String suit;
    private String content;
    private String imgRsIdStr;
    private int imgRsId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSuit() {
        return suit;
    }

    public void setSuit(String suit) {
        this.suit = suit;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgRsIdStr() {
        return imgRsIdStr;
    }

    public void setImgRsIdStr(String imgRsIdStr) {
        this.imgRsIdStr = imgRsIdStr;
    }

    public int getImgRsId() {
        return imgRsId;
    }

    public void setImgRsId(int imgRsId) {
        this.imgRsId = imgRsId;
    }
}
