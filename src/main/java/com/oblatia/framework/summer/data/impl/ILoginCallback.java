/*
 * Forwards the account login callbacks of com.velnenex.account.protocol.ILoginCallback to the
 * implementation registered under the key ending in AccountLoginStub. Each call looks the
 * implementation up through ProtocolInterpreter and dispatches by method name and a fixed integer.
 * If none is found it logs under "summer", so login success and saved user info are dropped and
 * getSocketVirtualToken returns null.
 */
package com.oblatia.framework.summer.data.impl;

import android.content.Context;
import android.util.Log;

import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

public class ILoginCallback extends BaseImpl implements com.velnenex.account.protocol.ILoginCallback{
    @Override 
    public  String getValue()
    {
        return "AccountLoginStub";
    }
   /**
    * fromType and routerFrom are boxed to Integer for the varargs call and forwarded after ctx in
    * declared order.
    */
   @Override
   public void onLoginSuccess( Context ctx, int fromType, int routerFrom) {
       BaseMethod implMethod = ProtocolInterpreter.getDefault()
               .getImplMethod("com.oblatia.framework.summer.data.method.AccountLoginStub");
       if (implMethod != null) {
           implMethod.invokeNoResult("onLoginSuccess",1113830630,ctx, fromType, routerFrom);
           return;
       }
       Log.e("summer", "not found com.velnenex.account.protocol.ILoginCallback implements !!!!!!!!!!");
   } 


   /**
    * realUserId is boxed to Long for the varargs call; a null token may mean either a missing
    * implementation or a null answer from it.
    */
   @Override
   public String getSocketVirtualToken(long realUserId) {
       BaseMethod implMethod = ProtocolInterpreter.getDefault()
               .getImplMethod("com.oblatia.framework.summer.data.method.AccountLoginStub");
       if (implMethod != null) {
           return (String)implMethod.invoke("getSocketVirtualToken",-1899719607, realUserId);
       }
       Log.e("summer", "not found com.velnenex.account.protocol.ILoginCallback implements !!!!!!!!!!");
       return null;
   } 


   @Override
   public void saveFhUserInfo( String userInfos) {
       BaseMethod implMethod = ProtocolInterpreter.getDefault()
               .getImplMethod("com.oblatia.framework.summer.data.method.AccountLoginStub");
       if (implMethod != null) {
           implMethod.invokeNoResult("saveFhUserInfo",1359441457,userInfos);
           return;
       }
       Log.e("summer", "not found com.velnenex.account.protocol.ILoginCallback implements !!!!!!!!!!");
   } 



}
