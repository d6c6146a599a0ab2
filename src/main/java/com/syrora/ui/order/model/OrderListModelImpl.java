/*
 * Builds the paging parameters for the order list request and passes them, with the listener, to
 * the shared ApiClient, so the results arrive through that listener.
 */
package com.syrora.ui.order.model;

import com.syrora.entity.OrderInfo;
import com.syrora.http.ApiClient;
import com.syrora.http.ResponseListener;

import java.util.HashMap;

public class OrderListModelImpl implements IOrderListModel {


    @Override
    public void loadOrderList(int orderStatus, int page, int limit, ResponseListener<OrderInfo> listener) {
        HashMap<String, Object> map = new HashMap<>();
        // For example, status 0 with page 1 and limit 20 gives a map that holds only page and
        // limit.
        if (orderStatus > 0) {
            map.put("order_status", orderStatus);
        }
        map.put("page", page);
        map.put("limit", limit);
        ApiClient.getInstance().requestOrderList(map, listener);
    }
}
