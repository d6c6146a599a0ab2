/*
 * Wraps a single-mall response: BaseResponseInfo status fields plus one MallEntity in data.
 */
package com.syrora.entity;

import java.io.Serializable;

/**
 *  OnSale商标信息
 *
 */
public class MallInfo extends BaseResponseInfo implements Serializable {
    private static final long serialVersionUID = -5355764411085885219L;
    private MallEntity data;

    public MallEntity getData() {
        return data;
    }

    public void setData(MallEntity data) {
        this.data = data;
    }
}
