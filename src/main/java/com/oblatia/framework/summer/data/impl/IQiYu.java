/*
 * Bridges the QiYu protocol to an implementation found at run time: switchToQiYu asks the shared
 * ProtocolInterpreter for the method object registered under a class name and forwards its three
 * arguments to it by method name.
 */
package com.oblatia.framework.summer.data.impl;

import android.content.Context;
import android.util.Log;

import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

public class IQiYu extends BaseImpl implements com.talvotix.protocol.IQiYu {

    @Override
    public void switchToQiYu(Context context, String cfg_title, String cfg_linkUrl){
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.QiYuFunction");
        // With no registered implementation the call is dropped after the error log, so the caller
        // sees neither an error nor an exception.
        if(baseMethod!=null){
            baseMethod.invokeNoResult("switchToQiYu", -1460510886, context, cfg_title, cfg_linkUrl);
        }else{
            Log.e("summer", "not found com.talvotix.protocol.IQiYu implements !!!!!!!!!!");
        }
    }

    @Override
    public String getValue(){
        return "QiYuFunction";
    }
}
