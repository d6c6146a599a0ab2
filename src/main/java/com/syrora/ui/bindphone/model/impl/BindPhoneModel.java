package com.syrora.ui.bindphone.model.impl;

import com.syrora.entity.BindPhoneInfo;
import com.syrora.http.ApiClient;
import com.syrora.http.ResponseListener;
import com.syrora.ui.bindphone.model.IBindPhoneModel;

public class BindPhoneModel implements IBindPhoneModel {

    @Override
    public void checkPhoneBound(String phone, ResponseListener<BindPhoneInfo> listener) {
        ApiClient.getInstance().checkPhoneBound(phone, listener);
    }

    @Override
    public void sendVerifyCode(String phone, ResponseListener<BindPhoneInfo> listener) {
        ApiClient.getInstance().sendVerifyCode(phone, listener);
    }

    @Override
    public void bindPhone(String phone, String code, ResponseListener<BindPhoneInfo> listener) {
        ApiClient.getInstance().bindPhone(phone, code, listener);
    }
}
