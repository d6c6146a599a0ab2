package com.oblatia.framework.ui.pay;

/**
 * Told how a payment ended; the model carries the result code and text.
 */
public interface OnPayListener {
    void onResult(SubmitOrderModel model);
}
