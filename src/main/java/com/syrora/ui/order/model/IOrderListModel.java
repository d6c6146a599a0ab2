/*
 * Declares how one page of orders is requested, optionally filtered by status, with the results
 * delivered as OrderInfo through a listener.
 */
package com.syrora.ui.order.model;

import com.syrora.entity.OrderInfo;
import com.syrora.http.ResponseListener;

public interface IOrderListModel {

    /**
     * 加载订单列表数据
     *
     * @param orderStatus 订单状态，不大于0时不按状态筛选
     */
    public void loadOrderList(int orderStatus, int page, int limit, ResponseListener<OrderInfo> listener);
}
