/*
 * Forwards the person, nickname and login jumps and the bind-phone check of
 * com.oblatia.message.summer.IMsgModuleOperateStub to the implementation registered under the key
 * ending in CommunityModuleOperateStub. Each forwarding method looks it up through
 * ProtocolInterpreter per call and passes its arguments in declared order with the method name and
 * a fixed integer. When none is found it logs under "summer": the three jumps then do nothing and
 * isNeedGotoBindPhone returns false.
 */
package com.oblatia.framework.summer.data.impl;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.listener.OnFollowListener;

public class IMsgModuleOperateStub extends BaseImpl implements com.oblatia.message.summer.IMsgModuleOperateStub{
    @Override 
    public  String getValue()
    {
        return "CommunityModuleOperateStub";
    }
   /**
    * userId and source are boxed to Integer and onFollowListener is handed over as is; with no
    * implementation the listener is never called from here.
    */
   @Override
   public void jumpToPersonActivity( Context context, int userId, int source, String tag, OnFollowListener onFollowListener) {
       BaseMethod implMethod = ProtocolInterpreter.getDefault()
               .getImplMethod("com.oblatia.framework.summer.data.method.CommunityModuleOperateStub");
       if (implMethod != null) {
           implMethod.invokeNoResult("jumpToPersonActivity",1989597746,context, userId, source, tag, onFollowListener);
           return;
       }
       Log.e("summer", "not found com.oblatia.message.summer.IMsgModuleOperateStub implements !!!!!!!!!!");
   } 


   @Override
   public void jumpToNickNameActivity( Context context) {
       BaseMethod implMethod = ProtocolInterpreter.getDefault()
               .getImplMethod("com.oblatia.framework.summer.data.method.CommunityModuleOperateStub");
       if (implMethod != null) {
           implMethod.invokeNoResult("jumpToNickNameActivity",-464410595,context);
           return;
       }
       Log.e("summer", "not found com.oblatia.message.summer.IMsgModuleOperateStub implements !!!!!!!!!!");
   } 


   /**
    * isLunch is boxed to Boolean for the varargs call.
    */
   @Override
   public void jumpToLogin( Context context, boolean isLunch) {
       BaseMethod implMethod = ProtocolInterpreter.getDefault()
               .getImplMethod("com.oblatia.framework.summer.data.method.CommunityModuleOperateStub");
       if (implMethod != null) {
           implMethod.invokeNoResult("jumpToLogin",180176155,context, isLunch);
           return;
       }
       Log.e("summer", "not found com.oblatia.message.summer.IMsgModuleOperateStub implements !!!!!!!!!!");
   } 


   /**
    * false is returned both when no implementation exists and when it answers false, while a null
    * answer would throw on unboxing.
    */
   @Override
   public boolean isNeedGotoBindPhone( Activity activity) {
       BaseMethod implMethod = ProtocolInterpreter.getDefault()
               .getImplMethod("com.oblatia.framework.summer.data.method.CommunityModuleOperateStub");
       if (implMethod != null) {
           return (Boolean)implMethod.invoke("isNeedGotoBindPhone",-789478319, activity);
       }
       Log.e("summer", "not found com.oblatia.message.summer.IMsgModuleOperateStub implements !!!!!!!!!!");
       return false;
   } 



}
