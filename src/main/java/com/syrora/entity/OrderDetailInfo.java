/*
 * Response wrapper that carries one OrderEntity in data on top of BaseResponseInfo. @Keep stops
 * code shrinking from removing or renaming it.
 */
package com.syrora.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class OrderDetailInfo extends BaseResponseInfo implements Serializable {
    private static final long serialVersionUID = 5316855053995409226L;
    private OrderEntity data;

    public OrderEntity getData() {
        return data;
    }

    public void setData(OrderEntity data) {
        this.data = data;
    }


}
