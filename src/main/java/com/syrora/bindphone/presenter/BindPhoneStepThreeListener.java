/*
 * Turns step 3 (bind) responses into presenter callbacks with step number 3; handleResult treats
 * code 0 as success.
 */
package com.syrora.bindphone.presenter;

import com.syrora.entity.BindPhoneInfo;
import com.syrora.http.ResponseListener;

class BindPhoneStepThreeListener implements ResponseListener<BindPhoneInfo> {
    final BindPhonePresenter presenter;

    BindPhoneStepThreeListener(BindPhonePresenter presenter2) {
        this.presenter = presenter2;
    }

    @Override
    public void onSuccess(BindPhoneInfo info) {
        this.presenter.handleResult(info, 3);
    }

    @Override
    public void onFail(int code, String message) {
        this.presenter.notifyFailure(3);
    }
}
