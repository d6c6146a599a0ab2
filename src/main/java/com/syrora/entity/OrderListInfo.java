package com.syrora.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's rebate orders.
 */
@Keep
public class OrderListInfo implements Serializable {

    private static final long serialVersionUID = -7417410722411187311L;

    @SerializedName("dataList")
    private List<OrderEntity> dataList;
    @SerializedName("total_page")
    private int totalPage;

    public List<OrderEntity> getDataList() {
        return dataList;
    }

    public void setDataList(List<OrderEntity> dataList) {
        this.dataList = dataList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
