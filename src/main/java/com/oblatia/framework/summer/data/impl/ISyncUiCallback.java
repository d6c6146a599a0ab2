/*
 * Answers the account-sync UI queries by forwarding each one to the implementation registered
 * under the AccountSyncStub class name and casting its result. When no implementation is found,
 * the string getters return null and getMenstrualDuration returns 0.
 */
package com.oblatia.framework.summer.data.impl;

import android.content.Context;
import android.util.Log;

import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

public class ISyncUiCallback extends BaseImpl implements com.velnenex.account.protocol.ISyncUiCallback {

    /**
     * Passes the Context on and casts the result to String; null means either no implementation or
     * a null result.
     */
    @Override
    public String getBabyoutDate(Context context){
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.AccountSyncStub");
        if(baseMethod!=null){
            return (String)baseMethod.invoke("getBabyoutDate", -1446180793, context);
        }else{
            Log.e("summer", "not found com.velnenex.account.protocol.ISyncUiCallback implements !!!!!!!!!!");
        }
        return null;
    }

    /**
     * The result is cast to Integer and unboxed, so the receiver has to return a non-null Integer;
     * 0 is returned only when no implementation is registered.
     */
    @Override
    public int getMenstrualDuration(Context context){
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.AccountSyncStub");
        if(baseMethod!=null){
            return (Integer)baseMethod.invoke("getMenstrualDuration", -377308454, context);
        }else{
            Log.e("summer", "not found com.velnenex.account.protocol.ISyncUiCallback implements !!!!!!!!!!");
        }
        return 0;
    }

    /**
     * Unlike the other getters, it takes no Context and sends only its name and integer.
     */
    @Override
    public String getYuchanqi(){
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.AccountSyncStub");
        if(baseMethod!=null){
            return (String)baseMethod.invoke("getYuchanqi", 1901632636);
        }else{
            Log.e("summer", "not found com.velnenex.account.protocol.ISyncUiCallback implements !!!!!!!!!!");
        }
        return null;
    }

    /**
     * Returns the short name matching the class every method here looks up.
     */
    @Override
    public String getValue(){
        return "AccountSyncStub";
    }
}
