/*
 * Holds the display values for a popup: colours, texts, and icon and picture URLs as strings, plus
 * an int type and a boolean flag, each read and written through plain accessors. Equality is by
 * value over fourteen of the fields and leaves out the four PlanGo text and colour fields.
 * hashCode uses a subset of those fourteen, so equal objects always hash alike. Being Serializable
 * with a fixed serialVersionUID, stored instances stay readable while the field layout remains
 * compatible.
 */
package com.syrora.entity;

import java.io.Serializable;
import java.util.Objects;

public class PopupInfo implements Serializable{

    /**
     * Fixed stream version, so serialized copies still deserialize after edits that keep the
     * fields compatible. Changing this value makes older streams unreadable.
     */
    private static final long serialVersionUID = -1013641204471739310L;
    private String DescTextColor;
    @Deprecated
    private String DescText;
    @Deprecated
    private String FromIcon;
    private String Icon;
    @Deprecated
    private String Mall;
    private String PlanGoSubText;
    private String PlanGoSubTextColor;
    private String PlanGoText;
    private String PlanGoTextColor;
    private String TextColor;
    @Deprecated
    private String Text;
    private String TopPic;
    @Deprecated
    private String ReturnTextWidthReduction;
    @Deprecated
    private String ReturnText;
    @Deprecated
    private String DetailUrl;
    @Deprecated
    private  int Type;
    @Deprecated
    private String GiftText;
    /**
     * Exposed through isUseRedPacket and setUseRedPacket rather than a get/set pair named after
     * the field.
     */
    @Deprecated
    private boolean isUseRedPacket;




    /**
     * Two popups are equal when every compared value matches: the type, the red-packet flag and
     * twelve strings. Objects.equals treats two nulls as equal. PlanGoText, PlanGoTextColor,
     * PlanGoSubText and PlanGoSubTextColor are not compared, so popups that differ only there
     * count as equal. Subclass instances also pass the instanceof check.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PopupInfo)) return false;
        PopupInfo that = (PopupInfo) o;
        // Reads as "any field differs ? false : true". The chain of inequalities stops at the
        // first mismatch, so popups with different Type values return false before any string is
        // read.
        return getType() != that.getType() ||
                isUseRedPacket() != that.isUseRedPacket() ||
                !Objects.equals(getDetailUrl(), that.getDetailUrl()) ||
                !Objects.equals(getTextColor(), that.getTextColor()) ||
                !Objects.equals(getDescTextColor(), that.getDescTextColor()) ||
                !Objects.equals(getReturnText(), that.getReturnText()) ||
                !Objects.equals(getIcon(), that.getIcon()) ||
                !Objects.equals(getGiftText(), that.getGiftText()) ||
                !Objects.equals(getReturnTextWidthReduction(), that.getReturnTextWidthReduction()) ||
                !Objects.equals(getText(), that.getText()) ||
                !Objects.equals(getDescText(), that.getDescText()) ||
                !Objects.equals(getFromIcon(), that.getFromIcon()) ||
                !Objects.equals(getMall(), that.getMall()) ||
                !Objects.equals(getTopPic(), that.getTopPic()) ? false : true;
    }

    /**
     * Hashes twelve of the fourteen compared values and leaves out TextColor and DescTextColor.
     * Every hashed value is also compared in equals, so equal objects get equal hashes, while
     * objects that differ only in those two colours collide.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getDetailUrl(), getType(), getReturnText(), getIcon(), getGiftText(), isUseRedPacket(), getReturnTextWidthReduction(),getText(),getDescText(),getFromIcon(),getMall(),getTopPic());
    }

    public String getDescText() {
        return DescText;
    }

    public String getDescTextColor() {
        return DescTextColor;
    }

    public String getDetailUrl() {
        return DetailUrl;
    }

    public String getFromIcon() {
        return FromIcon;
    }

    public String getGiftText() {
        return GiftText;
    }

    public String getIcon() {
        return Icon;
    }

    public String getMall() {
        return Mall;
    }

    public String getPlanGoSubText() {
        return PlanGoSubText;
    }

    public String getPlanGoSubTextColor() {
        return PlanGoSubTextColor;
    }

    public String getPlanGoText() {
        return PlanGoText;
    }

    public String getPlanGoTextColor() {
        return PlanGoTextColor;
    }

    public String getReturnText() {
        return ReturnText;
    }

    public String getReturnTextWidthReduction() {
        return ReturnTextWidthReduction;
    }

    public String getText() {
        return Text;
    }

    public String getTextColor() {
        return TextColor;
    }

    public String getTopPic() {
        return TopPic;
    }

    public int getType() {
        return Type;
    }

    public boolean isUseRedPacket() {
        return isUseRedPacket;
    }


    public void setDescText(String descText) {
        DescText = descText;
    }

    public void setDescTextColor(String descTextColor) {
        DescTextColor = descTextColor;
    }

    public void setDetailUrl(String detailUrl) {
        DetailUrl = detailUrl;
    }

    public void setFromIcon(String fromIcon) {
        FromIcon = fromIcon;
    }

    public void setGiftText(String giftText) {
        GiftText = giftText;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public void setMall(String mall) {
        Mall = mall;
    }

    public void setPlanGoSubText(String planGoSubText) {
        PlanGoSubText = planGoSubText;
    }

    public void setPlanGoSubTextColor(String planGoSubTextColor) {
        PlanGoSubTextColor = planGoSubTextColor;
    }

    public void setPlanGoText(String planGoText) {
        PlanGoText = planGoText;
    }

    public void setPlanGoTextColor(String planGoTextColor) {
        PlanGoTextColor = planGoTextColor;
    }

    public void setReturnText(String returnText) {
        ReturnText = returnText;
    }

    public void setReturnTextWidthReduction(String returnTextWidthReduction) {
        ReturnTextWidthReduction = returnTextWidthReduction;
    }

    public void setText(String text) {
        Text = text;
    }

    public void setTextColor(String textColor) {
        TextColor = textColor;
    }

    public void setTopPic(String topPic) {
        TopPic = topPic;
    }

    public void setType(int type) {
        Type = type;
    }

    public void setUseRedPacket(boolean useRedPacket) {
        isUseRedPacket = useRedPacket;
    }
}
