/*
 * Forwards statistics calls to an implementation found at runtime. Each method asks
 * ProtocolInterpreter's default instance for the BaseMethod under the key
 * "com.oblatia.framework.summer.data.method.IStat_Key". It then passes along the method's name, a
 * fixed integer and its arguments. No state is kept, so the lookup is repeated on every call. When
 * no implementation is registered, the call only logs an error under the tag "summer".
 */
package com.oblatia.framework.summer.data.impl;

import android.util.Log;

import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.util.HashMap;

public class IStat extends BaseImpl implements com.oblatia.framework.summer.IStat {
    /**
     * The returned string matches the last part of the lookup key used by every method here.
     */
    public String getValue(){
        return "IStat_Key";
    }
    public void onEventApm(String event, HashMap<String, Object> map){
        BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.IStat_Key");
        if (method != null){
            method.invokeNoResult("onEventApm", 82090352, event,map);
        }else {
            Log.e("summer", "not found com.oblatia.framework.summer.IStat implements !!!!!!!!!!");
        }
    }
    public void onEventGa(String event, HashMap<String, Object> map){
        BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.IStat_Key");
        if (method != null){
            method.invokeNoResult("onEventGa", -1068204542, event,map);
        }else {
            Log.e("summer", "not found com.oblatia.framework.summer.IStat implements !!!!!!!!!!");
        }
    }
    public void onAppCreateGa(){
        BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.IStat_Key");
        if (method != null){
            // Only the name and integer are sent, because this event takes no arguments.
            method.invokeNoResult("onAppCreateGa", -1247538984);
        }else {
            Log.e("summer", "not found com.oblatia.framework.summer.IStat implements !!!!!!!!!!");
        }
    }

    public java.lang.String getSessionId(){
        // Stays null when no implementation is found, so callers must handle a null session id.
        java.lang.String result = null;
        BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.IStat_Key");
        if (method != null){
             // The untyped result of invoke is cast to String, so a non-String value from the
             // implementation would throw ClassCastException here.
             result = (java.lang.String)method.invoke("getSessionId", 598192027);
        }else {
            Log.e("summer", "not found com.oblatia.framework.summer.IStat implements !!!!!!!!!!");
        }
        return result;                
    }

    public void onEventUmeng(String event, HashMap<String, Object> map){
        BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.IStat_Key");
        if (method != null){
            method.invokeNoResult("onEventUmeng", 1633072984, event,map);
        }else {
            Log.e("summer", "not found com.oblatia.framework.summer.IStat implements !!!!!!!!!!");
        }
    }
}
