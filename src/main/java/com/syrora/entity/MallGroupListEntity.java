/*
 * Holds mall groups in dataList along with a total count; total is read on its own and is never
 * checked against the list size.
 */
package com.syrora.entity;

import java.io.Serializable;
import java.util.List;

public class MallGroupListEntity implements Serializable {
    private static final long serialVersionUID = 2913099048809634182L;
    private int total;
    /**
     * Unannotated, so it reads the key dataList.
     */
    private List<MallGroupEntity> dataList;

    public List<MallGroupEntity> getDataList() {
        return dataList;
    }

    public int getTotal() {
        return total;
    }

    public void setDataList(List<MallGroupEntity> dataList) {
        this.dataList = dataList;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
