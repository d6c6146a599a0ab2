/*
 * Forwards the user-settings actions (checking for updates, clearing the cache and the two logout
 * variants) to the implementation registered under the UserSettingFunction class name. Each takes
 * the calling Activity and returns nothing, so a missing implementation shows up only as an error
 * log under the summer tag.
 */
package com.oblatia.framework.summer.data.impl;

import android.app.Activity;
import android.util.Log;

import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

public class IUserSetting extends BaseImpl implements com.talvotix.protocol.IUserSetting {

    /**
     * The Activity is forwarded as the only argument; nothing is returned to the caller.
     */
    @Override
    public void checkUpdate(Activity context){
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.UserSettingFunction");
        if(baseMethod!=null){
            baseMethod.invokeNoResult("checkUpdate", 1196865614, context);
        }else{
            Log.e("summer", "not found com.talvotix.protocol.IUserSetting implements !!!!!!!!!!");
        }
    }

    /**
     * The Activity is handed over as is; no null check happens here.
     */
    @Override
    public void cleanCache(Activity context){
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.UserSettingFunction");
        if(baseMethod!=null){
            baseMethod.invokeNoResult("cleanCache", 1512462982, context);
        }else{
            Log.e("summer", "not found com.talvotix.protocol.IUserSetting implements !!!!!!!!!!");
        }
    }

    /**
     * loginOut and loginOutMain take the same argument and differ only in the name and integer
     * sent; any difference in what they do lies with the receiver.
     */
    @Override
    public void loginOut(Activity context){
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.UserSettingFunction");
        if(baseMethod!=null){
            baseMethod.invokeNoResult("loginOut", -1449098854, context);
        }else{
            Log.e("summer", "not found com.talvotix.protocol.IUserSetting implements !!!!!!!!!!");
        }
    }

    @Override
    public void loginOutMain(Activity context){
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.UserSettingFunction");
        if(baseMethod!=null){
            baseMethod.invokeNoResult("loginOutMain", -105159711, context);
        }else{
            Log.e("summer", "not found com.talvotix.protocol.IUserSetting implements !!!!!!!!!!");
        }
    }

    /**
     * Returns the short name matching the class each action looks up.
     */
    @Override
    public String getValue(){
        return "UserSettingFunction";
    }
}
