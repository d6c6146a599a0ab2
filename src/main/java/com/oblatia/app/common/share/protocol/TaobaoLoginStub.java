package com.oblatia.app.common.share.protocol;

import android.content.Context;

import com.oblatia.framework.share.sdk.taobao.TaobaoLoginCallback;
import com.oblatia.framework.share.sdk.taobao.TaobaoSessionModel;
import com.ralrazo.framework.summer.ProtocolShadow;

/**
 * Shadow interface of the Taobao login: callers get its implementation through
 * ProtocolInterpreter.create, matched to the protocol named ShareTaobaoLogin.
 */
@ProtocolShadow("ShareTaobaoLogin")
public interface TaobaoLoginStub {

    TaobaoSessionModel getCurrentUser();

    void login(Context context, TaobaoLoginCallback callback);

    void logout(Context context, TaobaoLoginCallback callback);
}
