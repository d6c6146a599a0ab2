/*
 * Response wrapper that carries an OrderListInfo payload in data on top of BaseResponseInfo. @Keep
 * keeps it intact under code shrinking.
 */
package com.syrora.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class OrderInfo extends BaseResponseInfo implements Serializable {

    private static final long serialVersionUID = -6259385684547189350L;
    private OrderListInfo data;

    public OrderListInfo getData() {
        return data;
    }

    public void setData(OrderListInfo data) {
        this.data = data;
    }


}
