/*
 * Each of the four link and detail openers fetches the GendanFunction implementation from
 * ProtocolInterpreter at call time, so an implementation registered after construction is still
 * used. Arguments, including the untyped Object mall models and the int position or type, go to
 * invokeNoResult in declared order together with the method name and a fixed integer.
 */
package com.oblatia.framework.summer.data.impl;

import android.app.Activity;
import android.util.Log;

import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

/**
 * Proxy for com.talvotix.protocol.IGendanManager that forwards to the GendanFunction
 * implementation. Without one, every method only writes a log line and returns.
 */
public class IGendanManager extends BaseImpl implements com.talvotix.protocol.IGendanManager{
    /**
     * Matches the last segment of the lookup key, GendanFunction.
     */
    @Override 
    public  String getValue()
    {
        return "GendanFunction";
    }
   @Override
   public void gotoMallDetail(Activity activity, String catId) {
       BaseMethod implMethod = ProtocolInterpreter.getDefault()
               .getImplMethod("com.oblatia.framework.summer.data.method.GendanFunction");
       if (implMethod != null) {
           implMethod.invokeNoResult("gotoMallDetail",-1050007534,activity, catId);
           return;
       }
       Log.e("summer", "not found com.talvotix.protocol.IGendanManager implements !!!!!!!!!!");
   } 


   /**
    * mallModel is typed Object, so nothing is checked here; the caller must supply whatever the
    * implementation expects.
    */
   @Override
   public void openPBGendangLink(Activity activity, Object mallModel, String _source) {
       BaseMethod implMethod = ProtocolInterpreter.getDefault()
               .getImplMethod("com.oblatia.framework.summer.data.method.GendanFunction");
       if (implMethod != null) {
           implMethod.invokeNoResult("openPBGendangLink",429577485,activity, mallModel, _source);
           return;
       }
       Log.e("summer", "not found com.talvotix.protocol.IGendanManager implements !!!!!!!!!!");
   } 


   /**
    * position is autoboxed to Integer when passed through the varargs call.
    */
   @Override
   public void comonAd(Activity activity, Object mallModel, String source, int position) {
       BaseMethod implMethod = ProtocolInterpreter.getDefault()
               .getImplMethod("com.oblatia.framework.summer.data.method.GendanFunction");
       if (implMethod != null) {
           implMethod.invokeNoResult("comonAd",1134214425,activity, mallModel, source, position);
           return;
       }
       Log.e("summer", "not found com.talvotix.protocol.IGendanManager implements !!!!!!!!!!");
   } 


   /**
    * Unlike openPBGendangLink, this method takes an int type as its fourth argument, and all
    * values are forwarded without checks.
    */
   @Override
   public void openGendangLink(Activity activity, Object mallmodel, String source, int type) {
       BaseMethod implMethod = ProtocolInterpreter.getDefault()
               .getImplMethod("com.oblatia.framework.summer.data.method.GendanFunction");
       if (implMethod != null) {
           implMethod.invokeNoResult("openGendangLink",-2066265626,activity, mallmodel, source, type);
           return;
       }
       Log.e("summer", "not found com.talvotix.protocol.IGendanManager implements !!!!!!!!!!");
   } 



}
