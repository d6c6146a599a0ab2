package com.oblatia.framework.ui.pay;

import android.app.Activity;

/**
 * Pays an order with the payment service of its type (1 Alipay, 2 WeChat, 5-7 other channels).
 * No payment SDK is in this build, so every payment ends unpaid: the listener is told at once,
 * with result code -1.
 */
public class PayHelper {

    public static final int CODE_NOT_PAID = -1;
    public static final String RESULT_NOT_PAID = "no payment service";

    private static final PayHelper INSTANCE = new PayHelper();

    public static PayHelper getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, int type, SubmitOrderModel model, OnPayListener listener) {
        if (model == null) {
            model = new SubmitOrderModel();
        }
        model.out_trade_no = CODE_NOT_PAID;
        model.pay_result = RESULT_NOT_PAID;
        if (listener != null) {
            listener.onResult(model);
        }
    }
}
