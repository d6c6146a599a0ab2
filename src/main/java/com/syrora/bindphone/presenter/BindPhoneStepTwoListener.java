/*
 * Turns step 2 (send code) responses into presenter callbacks with step number 2; success is
 * anything but code 11001304.
 */
package com.syrora.bindphone.presenter;

import com.syrora.entity.BindPhoneInfo;
import com.syrora.http.ResponseListener;

class BindPhoneStepTwoListener implements ResponseListener<BindPhoneInfo> {
    final BindPhonePresenter presenter;

    BindPhoneStepTwoListener(BindPhonePresenter presenter2) {
        this.presenter = presenter2;
    }

    @Override
    public void onSuccess(BindPhoneInfo info) {
        this.presenter.handleResult(info, 2);
    }

    @Override
    public void onFail(int code, String message) {
        this.presenter.notifyFailure(2);
    }
}
