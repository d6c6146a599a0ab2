package com.syrora.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The malls whose names start with one letter.
 */
@Keep
public class MallSortEntity implements Serializable {

    private static final long serialVersionUID = -4760226339233001186L;

    @SerializedName("mall_name_pinyin_first_letter")
    private String mallNamePinyinFirstLetter;
    @SerializedName("mall_list")
    private List<MallEntity> mallList;

    public String getMallNamePinyinFirstLetter() {
        return mallNamePinyinFirstLetter;
    }

    public void setMallNamePinyinFirstLetter(String mallNamePinyinFirstLetter) {
        this.mallNamePinyinFirstLetter = mallNamePinyinFirstLetter;
    }

    public List<MallEntity> getMallList() {
        return mallList;
    }

    public void setMallList(List<MallEntity> mallList) {
        this.mallList = mallList;
    }
}
