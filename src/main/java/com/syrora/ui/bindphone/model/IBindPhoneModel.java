package com.syrora.ui.bindphone.model;

import com.syrora.entity.BindPhoneInfo;
import com.syrora.http.ResponseListener;

public interface IBindPhoneModel {

    void checkPhoneBound(String phone, ResponseListener<BindPhoneInfo> listener);

    void sendVerifyCode(String phone, ResponseListener<BindPhoneInfo> listener);

    void bindPhone(String phone, String code, ResponseListener<BindPhoneInfo> listener);
}
