package com.velnenex.account.protocol;

import android.content.Context;
import com.oblatia.sdk.common.http.HttpResult;
import com.ralrazo.framework.summer.ProtocolShadow;

/**
 * Summer protocol interface; calls are routed by the key "SyToAccount" to the class annotated
 * @Protocol("SyToAccount").
 */
@ProtocolShadow("SyToAccount")
public interface SyToAccountStub {
    String decrypt(String pwd);
    boolean isShowToast(HttpResult result);
    void toFeedBackWebViewActivity(Context mContext);
}
