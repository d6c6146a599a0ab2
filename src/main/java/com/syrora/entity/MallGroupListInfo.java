/*
 * Wraps a mall-group response: BaseResponseInfo status fields plus a MallGroupListEntity in data,
 * which is null when the key is absent.
 */
package com.syrora.entity;

import java.io.Serializable;

public class MallGroupListInfo extends BaseResponseInfo implements Serializable {
    private static final long serialVersionUID = 561965660734558728L;
    private MallGroupListEntity data;

    public MallGroupListEntity getData() {
        return data;
    }

    public void setData(MallGroupListEntity data) {
        this.data = data;
    }
}
