package com.velnenex.account.protocol;

import android.content.Context;
import com.ralrazo.framework.summer.ProtocolShadow;

/**
 * Summer protocol interface; calls are routed by the key "AccountLoginStub" to the class annotated
 * @Protocol("AccountLoginStub").
 */
@ProtocolShadow("AccountLoginStub")
public interface ILoginCallback {
    void onLoginSuccess(Context ctx, int fromType, int routerFrom);
    String getSocketVirtualToken(long realUserId);
    void saveFhUserInfo(String userInfos);
}
