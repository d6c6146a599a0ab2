/*
 * When no implementation is registered, getTequanUrl returns null, hasAgreePrivacy and isLogin
 * return false, and the three switchTo methods only log. Values come back from invoke as Object
 * and are cast to String or Boolean. Boolean results are unboxed, so a null from the
 * implementation throws NullPointerException rather than producing false.
 */
package com.oblatia.framework.summer.data.impl;

import android.app.Activity;
import android.util.Log;

import com.syrora.common.IFhLoginListener;
import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

/**
 * Proxy for com.syrora.protocol.ISyroRaActivityJump. Each method looks up the
 * SyroRaActivityJumpFunction implementation again on every call and forwards to it by method name.
 * If no implementation is registered, it logs and returns a fallback.
 */
public class ISyroRaActivityJump extends BaseImpl implements com.syrora.protocol.ISyroRaActivityJump{
    /**
     * Equals the last segment of the lookup key used by the methods below.
     */
    @Override 
    public  String getValue()
    {
        return "SyroRaActivityJumpFunction";
    }
   /**
    * A null URL can come from a missing implementation or from the implementation itself.
    */
   @Override
   public String getTequanUrl() {
       BaseMethod implMethod = ProtocolInterpreter.getDefault()
               .getImplMethod("com.oblatia.framework.summer.data.method.SyroRaActivityJumpFunction");
       if (implMethod != null) {
           return (String)implMethod.invoke("getTequanUrl",1360515095);
       }
       Log.e("summer", "not found com.syrora.protocol.ISyroRaActivityJump implements !!!!!!!!!!");
       return null;
   } 


   /**
    * With no implementation this reports that privacy was not agreed, the same answer an
    * implementation returning false gives.
    */
   @Override
   public boolean hasAgreePrivacy() {
       BaseMethod implMethod = ProtocolInterpreter.getDefault()
               .getImplMethod("com.oblatia.framework.summer.data.method.SyroRaActivityJumpFunction");
       if (implMethod != null) {
           return (Boolean)implMethod.invoke("hasAgreePrivacy",-1423180042);
       }
       Log.e("summer", "not found com.syrora.protocol.ISyroRaActivityJump implements !!!!!!!!!!");
       return false;
   } 


   /**
    * Likewise reports false, so a missing implementation reads as logged out.
    */
   @Override
   public boolean isLogin() {
       BaseMethod implMethod = ProtocolInterpreter.getDefault()
               .getImplMethod("com.oblatia.framework.summer.data.method.SyroRaActivityJumpFunction");
       if (implMethod != null) {
           return (Boolean)implMethod.invoke("isLogin",2064555103);
       }
       Log.e("summer", "not found com.syrora.protocol.ISyroRaActivityJump implements !!!!!!!!!!");
       return false;
   } 


   /**
    * fromTag is forwarded unchanged alongside the activity.
    */
   @Override
   public void switchToCountryCodeActivity(Activity activity, String fromTag) {
       BaseMethod implMethod = ProtocolInterpreter.getDefault()
               .getImplMethod("com.oblatia.framework.summer.data.method.SyroRaActivityJumpFunction");
       if (implMethod != null) {
           implMethod.invokeNoResult("switchToCountryCodeActivity",1821071373,activity, fromTag);
           return;
       }
       Log.e("summer", "not found com.syrora.protocol.ISyroRaActivityJump implements !!!!!!!!!!");
   } 


   /**
    * fromType and finishStartActivity are boxed for the varargs call and forwarded in declared
    * order; nothing here finishes or starts an activity itself.
    */
   @Override
   public void switchToHomeActivity(Activity activity, int fromType, boolean finishStartActivity) {
       BaseMethod implMethod = ProtocolInterpreter.getDefault()
               .getImplMethod("com.oblatia.framework.summer.data.method.SyroRaActivityJumpFunction");
       if (implMethod != null) {
           implMethod.invokeNoResult("switchToHomeActivity",565729041,activity, fromType, finishStartActivity);
           return;
       }
       Log.e("summer", "not found com.syrora.protocol.ISyroRaActivityJump implements !!!!!!!!!!");
   } 


   /**
    * The listener is only handed to the implementation; without one it is never invoked, so
    * callers waiting on it get no callback.
    */
   @Override
   public void switchToLoginActivity(Activity activity, IFhLoginListener listener) {
       BaseMethod implMethod = ProtocolInterpreter.getDefault()
               .getImplMethod("com.oblatia.framework.summer.data.method.SyroRaActivityJumpFunction");
       if (implMethod != null) {
           implMethod.invokeNoResult("switchToLoginActivity",-2011271299,activity, listener);
           return;
       }
       Log.e("summer", "not found com.syrora.protocol.ISyroRaActivityJump implements !!!!!!!!!!");
   } 



}
