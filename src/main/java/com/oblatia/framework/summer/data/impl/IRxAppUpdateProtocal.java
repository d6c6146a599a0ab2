/*
 * Forwards every call of the app-update protocol to the implementation registered under the
 * RxAndroidStub class name, looking it up through ProtocolInterpreter again on each call. Each
 * method passes its own name, a fixed integer and its arguments unchanged. When no implementation
 * is found, the void methods only write an error log and getMD5ResultString returns null. getValue
 * returns the short name that matches the last segment of that class name.
 */
package com.oblatia.framework.summer.data.impl;

import android.util.Log;

import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.io.File;

public class IRxAppUpdateProtocal extends BaseImpl implements com.velnenex.account.protocol.impl.IRxAppUpdateProtocal {

    @Override
    public void cleanRequest(String apkTag){
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.RxAndroidStub");
        if(baseMethod!=null){
            baseMethod.invokeNoResult("cleanRequest", 1204411203, apkTag);
        }else{
            Log.e("summer", "not found com.velnenex.account.protocol.impl.IRxAppUpdateProtocal implements !!!!!!!!!!");
        }
    }

    /**
     * The file and runnable are handed over as they are; whether and when the runnable runs is up
     * to the receiver, and it is not run here when no implementation is found.
     */
    @Override
    public void doGetApkMD5(File file, Runnable runnable){
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.RxAndroidStub");
        if(baseMethod!=null){
            baseMethod.invokeNoResult("doGetApkMD5", -1534735642, file, runnable);
        }else{
            Log.e("summer", "not found com.velnenex.account.protocol.impl.IRxAppUpdateProtocal implements !!!!!!!!!!");
        }
    }

    @Override
    public void doStartRequest(Runnable noMd5Runnable, Runnable errorRunnable){
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.RxAndroidStub");
        if(baseMethod!=null){
            baseMethod.invokeNoResult("doStartRequest", -1562540072, noMd5Runnable, errorRunnable);
        }else{
            Log.e("summer", "not found com.velnenex.account.protocol.impl.IRxAppUpdateProtocal implements !!!!!!!!!!");
        }
    }

    /**
     * Returns null both when no implementation is registered and when the receiver yields null; a
     * non-String result fails the cast with a ClassCastException.
     */
    @Override
    public String getMD5ResultString(){
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.RxAndroidStub");
        if(baseMethod!=null){
            return (String)baseMethod.invoke("getMD5ResultString", -1681255146);
        }else{
            Log.e("summer", "not found com.velnenex.account.protocol.impl.IRxAppUpdateProtocal implements !!!!!!!!!!");
        }
        return null;
    }

    @Override
    public String getValue(){
        return "RxAndroidStub";
    }
}
