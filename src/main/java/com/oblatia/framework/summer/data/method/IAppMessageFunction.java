/*
 * Routes integer method ids to an AppFunctionImpForMessage instance through invoke only. The
 * routed calls cover a welcome-activity intent, a notification intent and a bind-phone check.
 * invokeNoResult and invokeT have no routed ids and only log. The instance is created in the
 * constructor and can be replaced through setImpl.
 */
package com.oblatia.framework.summer.data.method;

import android.content.Context;
import android.util.Log;

import com.oblatia.framework.summer.BaseMethod;
import com.velnenex.menstrualcycle.message.AppFunctionImpForMessage;

public class IAppMessageFunction extends BaseMethod{

    private AppFunctionImpForMessage impl;

    public IAppMessageFunction(){
        impl = new AppFunctionImpForMessage();
    }

    @Override
    public Class getImplClass() {
        return AppFunctionImpForMessage.class;
    }

    @Override
    public Object invoke(String name, int methodId, Object... args) {
        switch (methodId){
            case -1373440809:
                return impl.getWelcomeActivityIntent();
            case -2044634819:
                // The six arguments are read by position: a Context, four Strings, then an
                // Integer. A shorter array throws ArrayIndexOutOfBoundsException before
                // getNotifyIntent runs.
                return impl.getNotifyIntent((Context)args[0], (String)args[1], (String)args[2], (String)args[3], (String)args[4], (Integer)args[5]);
            case -1730274244:
                // Primitive results come back boxed, because invoke returns Object.
                return impl.isNeedGotoBindPhoneByMsg();
            default:
                // An unmatched id returns null, which a caller cannot tell apart from a routed
                // method that itself returned null.
                name.split("$");
                Log.e("summer", "not found implements method com.velnenex.menstrualcycle.message.AppFunctionImpForMessage$" + name + "\"   !!!!!!!!!!!!!!");
                return null;
        }
    }

    @Override
    public void invokeNoResult(String name, int methodId, Object... args) {
        switch (methodId){
            default:
                Log.e("summer", "not found implements method com.velnenex.menstrualcycle.message.AppFunctionImpForMessage$" + name + "\"   !!!!!!!!!!!!!!");
                break;
        }
    }

    @Override
    public <T> T invokeT(String name, int methodId, Object... args) {
        name.split("$");
        Log.e("summer", "not found implements method com.velnenex.menstrualcycle.message.AppFunctionImpForMessage$" + name + "\"   !!!!!!!!!!!!!!");
        return null;
    }

    @Override
    public void setImpl(Object object) {
        // An object of any other type is ignored silently, and the previous instance stays in
        // place.
        if (object instanceof AppFunctionImpForMessage) {
            impl = (AppFunctionImpForMessage) object;
        }
    }
}
