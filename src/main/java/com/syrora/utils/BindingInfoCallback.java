/*
 * Bridges the binding-info request to AccountBindingHelper: a successful response goes with the
 * stored listener to notifyBindingResult, which also handles null data.
 */
package com.syrora.utils;

import com.syrora.common.IAccountBindInfoListener;
import com.syrora.entity.UserBindingInfo;
import com.syrora.http.ResponseListener;

class BindingInfoCallback implements ResponseListener<UserBindingInfo> {

    final IAccountBindInfoListener listener;

    BindingInfoCallback(IAccountBindInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFail(int code, String message) {

    }

    @Override
    public void onSuccess(UserBindingInfo info) {
        AccountBindingHelper.notifyBindingResult(info, listener);
    }
}
