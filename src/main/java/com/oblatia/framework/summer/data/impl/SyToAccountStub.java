/*
 * Forwards three account calls to a dispatcher fetched by class name from the default
 * ProtocolInterpreter, passing the call's name, a fixed numeric id and its arguments. The lookup
 * is repeated on every call, so no dispatcher reference is kept between calls.
 */
package com.oblatia.framework.summer.data.impl;

import android.content.Context;
import android.util.Log;

import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.sdk.common.http.HttpResult;

/**
 * Each call looks up the dispatcher named "com.oblatia.framework.summer.data.method.SyToAccount".
 * If none is found, it logs and returns null or false instead of throwing.
 */
public class SyToAccountStub extends BaseImpl implements com.velnenex.account.protocol.SyToAccountStub {

    @Override
    public String decrypt(String pwd) {
        BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SyToAccount");
        if (method != null) {
            // The switch-based dispatchers in this package branch on the numeric id, not the name
            // string. The name only shows up in their not-found log.
            return (String) (method.invoke("decrypt", 2135343260, pwd));
        } else {
            Log.e("summer", "not found com.velnenex.account.protocol.SyToAccountStub implements !!!!!!!!!!");
        }
        return null;
    }

    @Override
    public boolean isShowToast(HttpResult result) {
        BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SyToAccount");
        if (method != null) {
            // This cast unboxes, so invoke must hand back a non-null Boolean for this id; a null
            // result throws NullPointerException instead of returning false.
            return (boolean) (method.invoke("isShowToast", -1363040309, result));
        } else {
            Log.e("summer", "not found com.velnenex.account.protocol.SyToAccountStub implements !!!!!!!!!!");
        }
        return false;
    }

    @Override
    public void toFeedBackWebViewActivity(Context mContext) {
        BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SyToAccount");
        if (method != null) {
            method.invokeNoResult("toFeedBackWebViewActivity", -417675809, mContext);
        } else {
            Log.e("summer", "not found com.velnenex.account.protocol.SyToAccountStub implements !!!!!!!!!!");
        }
    }

    @Override
    public String getValue() {
        // Same text as the last segment of the dispatcher class name looked up above.
        return "SyToAccount";
    }
}
