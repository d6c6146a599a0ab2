package com.oblatia.framework.ui.pay;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * An order a web page asks the app to pay: the order text or form (order_info, html) or the
 * order's JSON, and after paying the result code (out_trade_no, 0 = paid) and its text.
 */
public class SubmitOrderModel implements Serializable {
    public String order_info;
    public String html;
    public transient JSONObject orders;
    public int out_trade_no;
    public String pay_result;

    public SubmitOrderModel() {
    }

    public SubmitOrderModel(JSONObject orders) {
        this.orders = orders;
        if (orders != null) {
            order_info = orders.optString("order_info", null);
            html = orders.optString("html", null);
        }
    }
}
