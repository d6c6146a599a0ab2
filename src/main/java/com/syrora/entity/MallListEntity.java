/*
 * Holds a flat, ungrouped page of malls as a dataList of MallEntity and a total count; total is
 * neither derived from nor checked against dataList.
 */
package com.syrora.entity;

import java.io.Serializable;
import java.util.List;

/**
 *  OnSale商城列表
 *
 */
public class MallListEntity implements Serializable {
    private static final long serialVersionUID = 1055747742435012219L;
    private int total;
    private List<MallEntity> dataList;

    public List<MallEntity> getDataList() {
        return dataList;
    }

    public int getTotal() {
        return total;
    }

    public void setDataList(List<MallEntity> dataList) {
        this.dataList = dataList;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
