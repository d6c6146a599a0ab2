package com.syrora.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * All malls of a sort page, grouped by the first letter of their names.
 */
@Keep
public class MallSortListEntity implements Serializable {

    private static final long serialVersionUID = 3952812713412076539L;

    @SerializedName("dataList")
    private List<MallSortEntity> dataList;

    public List<MallSortEntity> getDataList() {
        return dataList;
    }

    public void setDataList(List<MallSortEntity> dataList) {
        this.dataList = dataList;
    }
}
