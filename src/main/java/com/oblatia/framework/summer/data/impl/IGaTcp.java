/*
 * Forwards the com.oblatia.framework.protocol.interfaces.IGaTcp calls for uploading data over TCP
 * and reading socket state to the implementation registered under the key ending in IGaTcp_Key.
 * Each method looks the implementation up again through ProtocolInterpreter and dispatches by
 * method name and a fixed integer. When nothing is registered it logs under "summer" and returns
 * false, 0 or nothing.
 */
package com.oblatia.framework.summer.data.impl;

import android.util.Log;

import com.oblatia.framework.statistics.E;
import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

public class IGaTcp extends BaseImpl implements com.oblatia.framework.protocol.interfaces.IGaTcp{
    @Override 
    public  String getValue()
    {
        return "IGaTcp_Key";
    }
   /**
    * data and gaType are passed through unchanged; with no implementation the upload is dropped
    * after the log line and the caller gets no signal.
    */
   @Override
   public void onUploadGaByTcp( String data,  E gaType) {
       BaseMethod implMethod = ProtocolInterpreter.getDefault()
               .getImplMethod("com.oblatia.framework.summer.data.method.IGaTcp_Key");
       if (implMethod != null) {
           implMethod.invokeNoResult("onUploadGaByTcp",2007732571,data, gaType);
           return;
       }
       Log.e("summer", "not found com.oblatia.framework.protocol.interfaces.IGaTcp implements !!!!!!!!!!");
   } 


   /**
    * A false result covers both a refused upload and a missing implementation, and a null Boolean
    * from the implementation would throw on unboxing.
    */
   @Override
   public boolean onUploadByTcp( String content) {
       BaseMethod implMethod = ProtocolInterpreter.getDefault()
               .getImplMethod("com.oblatia.framework.summer.data.method.IGaTcp_Key");
       if (implMethod != null) {
           return (Boolean)implMethod.invoke("onUploadByTcp",1885437087, content);
       }
       Log.e("summer", "not found com.oblatia.framework.protocol.interfaces.IGaTcp implements !!!!!!!!!!");
       return false;
   } 


   @Override
   public boolean isAppUpdate() {
       BaseMethod implMethod = ProtocolInterpreter.getDefault()
               .getImplMethod("com.oblatia.framework.summer.data.method.IGaTcp_Key");
       if (implMethod != null) {
           return (Boolean)implMethod.invoke("isAppUpdate",-1563556800);
       }
       Log.e("summer", "not found com.oblatia.framework.protocol.interfaces.IGaTcp implements !!!!!!!!!!");
       return false;
   } 


   /**
    * A status of 0 is also what a missing implementation produces, so 0 alone does not show that a
    * socket state was read.
    */
   @Override
   public int getSocketStatus() {
       BaseMethod implMethod = ProtocolInterpreter.getDefault()
               .getImplMethod("com.oblatia.framework.summer.data.method.IGaTcp_Key");
       if (implMethod != null) {
           return (Integer)implMethod.invoke("getSocketStatus",1581697979);
       }
       Log.e("summer", "not found com.oblatia.framework.protocol.interfaces.IGaTcp implements !!!!!!!!!!");
       return 0;
   } 



}
