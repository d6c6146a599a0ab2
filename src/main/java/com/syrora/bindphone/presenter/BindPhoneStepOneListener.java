/*
 * Turns step 1 (bound check) responses into presenter callbacks, passing step number 1; the
 * error's code and message are dropped.
 */
package com.syrora.bindphone.presenter;

import com.syrora.entity.BindPhoneInfo;
import com.syrora.http.ResponseListener;

class BindPhoneStepOneListener implements ResponseListener<BindPhoneInfo> {
    final BindPhonePresenter presenter;

    BindPhoneStepOneListener(BindPhonePresenter presenter2) {
        this.presenter = presenter2;
    }

    @Override
    public void onSuccess(BindPhoneInfo info) {
        this.presenter.handleResult(info, 1);
    }

    @Override
    public void onFail(int code, String message) {
        this.presenter.notifyFailure(1);
    }
}
