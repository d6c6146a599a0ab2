/*
 * Routes the three switchToLoginActivity overloads of the login-switch protocol to the
 * implementation registered under the SwitchLoginFunction class name. Each overload forwards its
 * arguments unchanged, or logs an error instead when no implementation is found.
 */
package com.oblatia.framework.summer.data.impl;

import android.app.Activity;
import android.util.Log;

import com.talvotix.callback.ProtocolCallBack;
import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

/**
 * 跳转登录界面接口
 * @ClassName: ISwitchLogin
 */

public class ISwitchLogin extends BaseImpl implements com.talvotix.protocol.ISwitchLogin {

    /**
     * All overloads send the same method name, so the name alone does not tell them apart; only
     * the integer and the argument list differ from one overload to the next.
     */
    @Override
    public void switchToLoginActivity(Activity context, String registSource, final int notify){
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SwitchLoginFunction");
        if(baseMethod!=null){
            baseMethod.invokeNoResult("switchToLoginActivity", 274520798, context, registSource, notify);
        }else{
            Log.e("summer", "not found com.talvotix.protocol.ISwitchLogin implements !!!!!!!!!!");
        }
    }

    /**
     * The short form passes only the Activity and the finish flag.
     */
    @Override
    public void switchToLoginActivity(Activity context, boolean finish){
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SwitchLoginFunction");
        if(baseMethod!=null){
            baseMethod.invokeNoResult("switchToLoginActivity", 734191546, context, finish);
        }else{
            Log.e("summer", "not found com.talvotix.protocol.ISwitchLogin implements !!!!!!!!!!");
        }
    }

    /**
     * The widest overload: the callback is handed to the receiver as is, so when no implementation
     * is registered it is not called from here.
     */
    @Override
    public void switchToLoginActivity(Activity context, String registSource, boolean finish, int requestCode, String registTag, ProtocolCallBack protocolCallBack){
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SwitchLoginFunction");
        if(baseMethod!=null){
            baseMethod.invokeNoResult("switchToLoginActivity", 256034140, context, registSource, finish, requestCode, registTag, protocolCallBack);
        }else{
            Log.e("summer", "not found com.talvotix.protocol.ISwitchLogin implements !!!!!!!!!!");
        }
    }

    /**
     * Returns the short name matching the class looked up by every overload.
     */
    @Override
    public String getValue(){
        return "SwitchLoginFunction";
    }
}
