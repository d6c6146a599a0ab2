/*
 * Exposes framework settings and user data for the com.oblatia.framework.summer.IFramework
 * interface by forwarding calls to the implementation that ProtocolInterpreter resolves under the
 * key ending in IFrameworkFunction. Every method except getValue repeats the same steps. It
 * fetches the default interpreter and looks up the BaseMethod for that key anew on each call, with
 * nothing cached. It then invokes the method by name plus a fixed integer and casts the Object
 * result to the declared return type. When the lookup yields null it logs an error under tag
 * "summer" and returns a type default: null, 0, 0L or false, while showToastAction simply does
 * nothing.
 */
package com.oblatia.framework.summer.data.impl;

import android.content.Context;
import android.util.Log;

import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

public class IFramework extends BaseImpl implements com.oblatia.framework.summer.IFramework{
    /**
     * Returns the name that forms the last segment of the lookup key used by every forwarding
     * method below.
     */
    @Override 
    public  String getValue()
    {
        return "IFrameworkFunction";
    }
   /**
    * Because the lookup runs on every call, an implementation registered after this object is
    * created is still found. A null result passes through the String cast, but any other type
    * fails it with ClassCastException.
    */
   @Override
   public String getBbDay() {
       BaseMethod implMethod = ProtocolInterpreter.getDefault()
               .getImplMethod("com.oblatia.framework.summer.data.method.IFrameworkFunction");
       // A null lookup means no implementation is registered under this key, so control falls to
       // the log line and the null fallback.
       if (implMethod != null) {
           return (String)implMethod.invoke("getBbDay",1949318534);
       }
       Log.e("summer", "not found com.oblatia.framework.summer.IFramework implements !!!!!!!!!!");
       return null;
   } 


   /**
    * Returns 0 when no implementation is found, so callers cannot tell a missing implementation
    * from a theme id of 0. The Integer result is unboxed to int, so a null from invoke throws
    * NullPointerException instead of reaching the fallback.
    */
   @Override
   public int getThemeId() {
       BaseMethod implMethod = ProtocolInterpreter.getDefault()
               .getImplMethod("com.oblatia.framework.summer.data.method.IFrameworkFunction");
       if (implMethod != null) {
           return (Integer)implMethod.invoke("getThemeId",-312841074);
       }
       Log.e("summer", "not found com.oblatia.framework.summer.IFramework implements !!!!!!!!!!");
       return 0;
   } 


   /**
    * Forwards context and text in declared order through invokeNoResult. The early return limits
    * the error log to the case where no implementation was found, and in that case nothing is
    * shown.
    */
   @Override
   public void showToastAction(Context context, String text) {
       BaseMethod implMethod = ProtocolInterpreter.getDefault()
               .getImplMethod("com.oblatia.framework.summer.data.method.IFrameworkFunction");
       if (implMethod != null) {
           implMethod.invokeNoResult("showToastAction",1794203762,context, text);
           return;
       }
       Log.e("summer", "not found com.oblatia.framework.summer.IFramework implements !!!!!!!!!!");
   } 


   /**
    * The result must be a Long; a boxed Integer would fail the cast even though its value fits,
    * because Integer is not a Long. Without an implementation the result is 0L.
    */
   @Override
   public long getVirtualUserId() {
       BaseMethod implMethod = ProtocolInterpreter.getDefault()
               .getImplMethod("com.oblatia.framework.summer.data.method.IFrameworkFunction");
       if (implMethod != null) {
           return (Long)implMethod.invoke("getVirtualUserId",-586530437);
       }
       Log.e("summer", "not found com.oblatia.framework.summer.IFramework implements !!!!!!!!!!");
       return 0L;
   } 


   @Override
   public int getAppId() {
       BaseMethod implMethod = ProtocolInterpreter.getDefault()
               .getImplMethod("com.oblatia.framework.summer.data.method.IFrameworkFunction");
       if (implMethod != null) {
           return (Integer)implMethod.invoke("getAppId",1948853606);
       }
       Log.e("summer", "not found com.oblatia.framework.summer.IFramework implements !!!!!!!!!!");
       return 0;
   } 


   @Override
   public String getOaid() {
       BaseMethod implMethod = ProtocolInterpreter.getDefault()
               .getImplMethod("com.oblatia.framework.summer.data.method.IFrameworkFunction");
       if (implMethod != null) {
           return (String)implMethod.invoke("getOaid",-75278621);
       }
       Log.e("summer", "not found com.oblatia.framework.summer.IFramework implements !!!!!!!!!!");
       return null;
   } 


   @Override
   public String getBabyBirthday() {
       BaseMethod implMethod = ProtocolInterpreter.getDefault()
               .getImplMethod("com.oblatia.framework.summer.data.method.IFrameworkFunction");
       if (implMethod != null) {
           return (String)implMethod.invoke("getBabyBirthday",-1716967447);
       }
       Log.e("summer", "not found com.oblatia.framework.summer.IFramework implements !!!!!!!!!!");
       return null;
   } 


   /**
    * The Boolean result is unboxed, so a null answer from the implementation throws
    * NullPointerException; only a missing implementation yields false.
    */
   @Override
   public boolean isYoungMode() {
       BaseMethod implMethod = ProtocolInterpreter.getDefault()
               .getImplMethod("com.oblatia.framework.summer.data.method.IFrameworkFunction");
       if (implMethod != null) {
           return (Boolean)implMethod.invoke("isYoungMode",1408661969);
       }
       Log.e("summer", "not found com.oblatia.framework.summer.IFramework implements !!!!!!!!!!");
       return false;
   } 


   @Override
   public String getRealToken() {
       BaseMethod implMethod = ProtocolInterpreter.getDefault()
               .getImplMethod("com.oblatia.framework.summer.data.method.IFrameworkFunction");
       if (implMethod != null) {
           return (String)implMethod.invoke("getRealToken",-904317883);
       }
       Log.e("summer", "not found com.oblatia.framework.summer.IFramework implements !!!!!!!!!!");
       return null;
   } 


   @Override
   public String getBBID() {
       BaseMethod implMethod = ProtocolInterpreter.getDefault()
               .getImplMethod("com.oblatia.framework.summer.data.method.IFrameworkFunction");
       if (implMethod != null) {
           return (String)implMethod.invoke("getBBID",-75696719);
       }
       Log.e("summer", "not found com.oblatia.framework.summer.IFramework implements !!!!!!!!!!");
       return null;
   } 


   @Override
   public boolean isNightMode() {
       BaseMethod implMethod = ProtocolInterpreter.getDefault()
               .getImplMethod("com.oblatia.framework.summer.data.method.IFrameworkFunction");
       if (implMethod != null) {
           return (Boolean)implMethod.invoke("isNightMode",-1751021615);
       }
       Log.e("summer", "not found com.oblatia.framework.summer.IFramework implements !!!!!!!!!!");
       return false;
   } 


   @Override
   public int getMode() {
       BaseMethod implMethod = ProtocolInterpreter.getDefault()
               .getImplMethod("com.oblatia.framework.summer.data.method.IFrameworkFunction");
       if (implMethod != null) {
           return (Integer)implMethod.invoke("getMode",-75324903);
       }
       Log.e("summer", "not found com.oblatia.framework.summer.IFramework implements !!!!!!!!!!");
       return 0;
   } 


   /**
    * Dispatched under the name getMode2 with its own integer, separate from getMode, and it
    * returns a String rather than an int, with null as the fallback.
    */
   @Override
   public String getMode2() {
       BaseMethod implMethod = ProtocolInterpreter.getDefault()
               .getImplMethod("com.oblatia.framework.summer.data.method.IFrameworkFunction");
       if (implMethod != null) {
           return (String)implMethod.invoke("getMode2",1959895353);
       }
       Log.e("summer", "not found com.oblatia.framework.summer.IFramework implements !!!!!!!!!!");
       return null;
   } 


   /**
    * This switch and the two recommendation switches below all report false when no implementation
    * is registered, so with none present every recommendation reads as off.
    */
   @Override
   public boolean isOpenEcoRecommend() {
       BaseMethod implMethod = ProtocolInterpreter.getDefault()
               .getImplMethod("com.oblatia.framework.summer.data.method.IFrameworkFunction");
       if (implMethod != null) {
           return (Boolean)implMethod.invoke("isOpenEcoRecommend",-1501121313);
       }
       Log.e("summer", "not found com.oblatia.framework.summer.IFramework implements !!!!!!!!!!");
       return false;
   } 


   @Override
   public boolean isOpenPersonalRecommand() {
       BaseMethod implMethod = ProtocolInterpreter.getDefault()
               .getImplMethod("com.oblatia.framework.summer.data.method.IFrameworkFunction");
       if (implMethod != null) {
           return (Boolean)implMethod.invoke("isOpenPersonalRecommand",1149057828);
       }
       Log.e("summer", "not found com.oblatia.framework.summer.IFramework implements !!!!!!!!!!");
       return false;
   } 


   /**
    * Same Long unboxing as getVirtualUserId: a missing implementation gives 0L, while a null
    * result from the implementation throws.
    */
   @Override
   public long getRealUserId() {
       BaseMethod implMethod = ProtocolInterpreter.getDefault()
               .getImplMethod("com.oblatia.framework.summer.data.method.IFrameworkFunction");
       if (implMethod != null) {
           return (Long)implMethod.invoke("getRealUserId",2063072634);
       }
       Log.e("summer", "not found com.oblatia.framework.summer.IFramework implements !!!!!!!!!!");
       return 0L;
   } 


   @Override
   public boolean isOpenAdRecommand() {
       BaseMethod implMethod = ProtocolInterpreter.getDefault()
               .getImplMethod("com.oblatia.framework.summer.data.method.IFrameworkFunction");
       if (implMethod != null) {
           return (Boolean)implMethod.invoke("isOpenAdRecommand",1260457377);
       }
       Log.e("summer", "not found com.oblatia.framework.summer.IFramework implements !!!!!!!!!!");
       return false;
   } 



}
