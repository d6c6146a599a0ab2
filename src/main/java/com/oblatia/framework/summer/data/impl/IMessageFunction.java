/*
 * Forwards push message setup and the push jump intent of
 * com.velnenex.menstrualcycle.protocol.IMessageFunction to the implementation under the key ending
 * in MessageFunctionImp. The listener form of init is the only init that reaches
 * ProtocolInterpreter. The callback form wraps its callbacks in listeners and calls it, so both
 * paths share one lookup and one fallback.
 */
package com.oblatia.framework.summer.data.impl;

import android.os.Bundle;
import android.util.Log;

import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.velnenex.period.base.callback.ResultCallback;
import com.velnenex.period.base.callback.StringCallback;
import com.velnenex.period.base.listener.OnPushReceiverListener;
import com.velnenex.period.base.listener.OnPushRegListener;

public class IMessageFunction extends BaseImpl implements com.velnenex.menstrualcycle.protocol.IMessageFunction{
    @Override 
    public  String getValue()
    {
        return "MessageFunctionImp";
    }
   @Override
   public void init(Bundle bundle, OnPushRegListener regListener, OnPushReceiverListener receiverListener) {
       BaseMethod implMethod = ProtocolInterpreter.getDefault()
               .getImplMethod("com.oblatia.framework.summer.data.method.MessageFunctionImp");
       if (implMethod != null) {
           implMethod.invokeNoResult("init",-887660270,bundle, regListener, receiverListener);
           return;
       }
       Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.IMessageFunction implements !!!!!!!!!!");
   }

   /**
    * The callback form: the registration id goes to clientIdCallback, each received push to
    * resultCallback.
    */
   @Override
   public void init(Bundle bundle, final StringCallback clientIdCallback, final ResultCallback resultCallback) {
       // Delegating here means a missing implementation is logged once by the listener overload,
       // and neither callback is ever invoked.
       init(bundle, new OnPushRegListener() {
           @Override
           public void onPushReg(String regId) {
               // Either callback may be null; events for a null callback are dropped instead of
               // throwing.
               if (clientIdCallback != null) {
                   clientIdCallback.onString(regId);
               }
           }
       }, new OnPushReceiverListener() {
           @Override
           public void onPushReceive(String action, int msgType, String content) {
               if (resultCallback != null) {
                   resultCallback.onResult(action, msgType, content);
               }
           }
       });
   }

   @Override
   public Object getPushJumpIntent() {
       BaseMethod implMethod = ProtocolInterpreter.getDefault()
               .getImplMethod("com.oblatia.framework.summer.data.method.MessageFunctionImp");
       if (implMethod != null) {
           // No cast is applied, so whatever object the implementation returns, including null,
           // reaches the caller as is.
           return implMethod.invoke("getPushJumpIntent", -165053414);
       }
       Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.IMessageFunction implements !!!!!!!!!!");
       return null;
   }
}
