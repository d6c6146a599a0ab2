package com.velnenex.account.protocol;

import android.content.Context;
import com.ralrazo.framework.summer.ProtocolShadow;

/**
 * Summer protocol interface; calls are routed by the key "MessageFunctionImp" to the class annotated
 * @Protocol("MessageFunctionImp").
 */
@ProtocolShadow("MessageFunctionImp")
public interface ILoginMessageFunction {
    void unsetAlias(Context context, String localRealUserId, String userInfos);
}
