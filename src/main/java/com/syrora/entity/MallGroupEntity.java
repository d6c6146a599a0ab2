/*
 * Groups malls under one category: a class id and name, the list of malls, and a button text with
 * its jump URL. It is the element type of MallGroupListEntity, which gives the nesting
 * MallGroupListInfo, MallGroupListEntity, MallGroupEntity, MallEntity. Unlike the response
 * classes, it does not extend BaseResponseInfo and carries no status fields.
 */
package com.syrora.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MallGroupEntity implements Serializable {
    private static final long serialVersionUID = -2942947876394548170L;
    @SerializedName(value = "ks_class_id")
    private String ksClassId;
    @SerializedName(value = "ks_class_name")
    private String ksClassName;
    /**
     * Null when mall_list is absent, while an empty JSON array gives an empty list.
     */
    @SerializedName(value = "mall_list")
    private List<MallEntity> mallList;
    @SerializedName(value = "button_jump_url")
    private String buttonJumpUrl;
    @SerializedName(value = "button_desc")
    private String buttonDesc;

    public String getButtonDesc() {
        return buttonDesc;
    }

    public String getButtonJumpUrl() {
        return buttonJumpUrl;
    }

    public String getKsClassId() {
        return ksClassId;
    }

    public String getKsClassName() {
        return ksClassName;
    }

    /**
     * Returns the stored list itself rather than a copy.
     */
    public List<MallEntity> getMallList() {
        return mallList;
    }

    public void setButtonDesc(String buttonDesc) {
        this.buttonDesc = buttonDesc;
    }

    public void setButtonJumpUrl(String buttonJumpUrl) {
        this.buttonJumpUrl = buttonJumpUrl;
    }

    public void setKsClassId(String ksClassId) {
        this.ksClassId = ksClassId;
    }

    public void setKsClassName(String ksClassName) {
        this.ksClassName = ksClassName;
    }

    public void setMallList(List<MallEntity> mallList) {
        this.mallList = mallList;
    }

}
