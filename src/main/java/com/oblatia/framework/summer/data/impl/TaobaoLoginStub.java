/*
 * Routes Taobao login, logout and current-session queries through the dispatcher named
 * ShareTaobaoLogin, resolved again from the default ProtocolInterpreter on each call. When no
 * dispatcher is found, each method logs an error. getCurrentUser then returns null, and login and
 * logout do nothing, so the passed callback is never invoked.
 */
package com.oblatia.framework.summer.data.impl;

import android.content.Context;
import android.util.Log;

import com.oblatia.framework.share.sdk.taobao.TaobaoLoginCallback;
import com.oblatia.framework.share.sdk.taobao.TaobaoSessionModel;
import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

public class TaobaoLoginStub extends BaseImpl implements com.oblatia.app.common.share.protocol.TaobaoLoginStub {

    @Override
    public TaobaoSessionModel getCurrentUser() {
        BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.ShareTaobaoLogin");
        if (method != null) {
            // No arguments follow the id, so the target receives an empty params array.
            return (TaobaoSessionModel) (method.invoke("getCurrentUser", -38994002));
        } else {
            Log.e("summer", "not found com.oblatia.app.common.share.protocol.TaobaoLoginStub implements !!!!!!!!!!");
        }
        return null;
    }

    @Override
    public void login(Context context, TaobaoLoginCallback callback) {
        BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.ShareTaobaoLogin");
        if (method != null) {
            // Context and callback are passed in this order. Dispatchers like those in this
            // package read params by position, so the order must match.
            method.invokeNoResult("login", 301070274, context, callback);
        } else {
            Log.e("summer", "not found com.oblatia.app.common.share.protocol.TaobaoLoginStub implements !!!!!!!!!!");
        }
    }

    @Override
    public void logout(Context context, TaobaoLoginCallback callback) {
        BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.ShareTaobaoLogin");
        if (method != null) {
            method.invokeNoResult("logout", -1154633821, context, callback);
        } else {
            Log.e("summer", "not found com.oblatia.app.common.share.protocol.TaobaoLoginStub implements !!!!!!!!!!");
        }
    }

    @Override
    public String getValue() {
        return "ShareTaobaoLogin";
    }
}
