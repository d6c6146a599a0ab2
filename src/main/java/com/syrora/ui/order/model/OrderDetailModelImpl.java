/*
 * Fetches one order's details by putting the id under order_id in a parameter map and passing it,
 * with the caller's listener, to the shared ApiClient instance. The result comes back only through
 * that listener.
 */
package com.syrora.ui.order.model;

import com.syrora.http.ApiClient;
import com.syrora.http.ResponseListener;

import java.util.HashMap;

public class OrderDetailModelImpl implements IOrderDetailModel {
    @Override
    public void loadOrderDetail(long orderId, ResponseListener listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("order_id", orderId);

        ApiClient.getInstance().requestOrderDetail(map, listener);
    }
}
