/*
 * Forwards unsetAlias of com.velnenex.account.protocol.ILoginMessageFunction to the implementation
 * registered under the key ending in MessageFunctionImp, which is the same key IMessageFunction
 * uses, looked up on each call. If no implementation is found, the call only writes an error log
 * under "summer".
 */
package com.oblatia.framework.summer.data.impl;

import android.content.Context;
import android.util.Log;

import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

public class ILoginMessageFunction extends BaseImpl implements com.velnenex.account.protocol.ILoginMessageFunction{
    @Override 
    public  String getValue()
    {
        return "MessageFunctionImp";
    }
   @Override
   public void unsetAlias(Context context, String localRealUserId, String userInfos) {
       BaseMethod implMethod = ProtocolInterpreter.getDefault()
               .getImplMethod("com.oblatia.framework.summer.data.method.MessageFunctionImp");
       if (implMethod != null) {
           implMethod.invokeNoResult("unsetAlias",-1858762178,context, localRealUserId, userInfos);
           return;
       }
       Log.e("summer", "not found com.velnenex.account.protocol.ILoginMessageFunction implements !!!!!!!!!!");
   } 



}
