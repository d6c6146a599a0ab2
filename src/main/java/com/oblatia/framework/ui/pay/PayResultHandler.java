package com.oblatia.framework.ui.pay;

import android.content.Intent;

/**
 * Receives every activity result of the base screens, for the payment flows; a result is passed
 * to the listener that waits for one.
 */
public class PayResultHandler {

    public interface OnPayResultListener {
        void onPayResult(Intent data);
    }

    private static final PayResultHandler INSTANCE = new PayResultHandler();

    private OnPayResultListener listener;

    public static PayResultHandler getInstance() {
        return INSTANCE;
    }

    public void onActivityResult(Intent data) {
        OnPayResultListener current = listener;
        if (current != null && data != null) {
            listener = null;
            current.onPayResult(data);
        }
    }
}
