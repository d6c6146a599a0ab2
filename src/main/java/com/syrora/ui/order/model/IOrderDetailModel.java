/*
 * Declares how an order's details are requested by order id, with the outcome reported to a
 * listener.
 */
package com.syrora.ui.order.model;

import com.syrora.http.ResponseListener;

public interface IOrderDetailModel {
    public void loadOrderDetail(long orderId, ResponseListener listener);
}
