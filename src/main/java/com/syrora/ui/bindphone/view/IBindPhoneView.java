package com.syrora.ui.bindphone.view;

/**
 * The result of a step of binding a phone: 1 check the phone is free, 2 send the code, 3 bind.
 */
public interface IBindPhoneView {

    void updateResult(int step, int code, String msg, boolean isSuccess);
}
