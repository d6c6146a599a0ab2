/*
 * Wraps a flat mall-list response: BaseResponseInfo status fields plus a MallListEntity in data.
 */
package com.syrora.entity;

import java.io.Serializable;

/**
 *  OnSale商城列表信息
 *
 */
public class MallListInfo extends BaseResponseInfo implements Serializable {
    private static final long serialVersionUID = -8325892755547597645L;
    private MallListEntity data;

    public MallListEntity getData() {
        return data;
    }

    public void setData(MallListEntity data) {
        this.data = data;
    }
}
