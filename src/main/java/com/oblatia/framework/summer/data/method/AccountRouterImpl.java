/*
 * Dispatches numbered calls to an AccountRouterImpl instance. Five void actions, such as pushing a
 * login, jumping to screens and marking messages read, go through invokeNoResult, and the single
 * value query goes through invoke. The method name argument plays no part in choosing a branch; it
 * only appears in the error log when an id has no case.
 */
package com.oblatia.framework.summer.data.method;

import android.util.Log;

import com.oblatia.framework.summer.BaseMethod;

public class AccountRouterImpl extends BaseMethod {

    private com.velnenex.menstrualcycle.protocol.AccountRouterImpl impl = new com.velnenex.menstrualcycle.protocol.AccountRouterImpl();


    @Override
    public Class getImplClass() {
        return com.velnenex.menstrualcycle.protocol.AccountRouterImpl.class;
    }

    @Override
    public void invokeNoResult(String method, int methodId, Object... params) {
        switch (methodId) {
            case -2002371131:
                impl.setAtMessageActivity((Boolean) params[0]);
                break;
            case -1616097422:
                // Expects an Integer followed by a Boolean in params; other types fail the cast
                // before the target runs.
                impl.loginPush((Integer) params[0], (Boolean) params[1]);
                break;
            case 21321463:
                // Takes no params, so any entries in the array are ignored.
                impl.jumpToHomeActivity();
                break;
            case 696335023:
                impl.updateMessageReadedByType((Integer) params[0]);
                break;
            case 1451332440:
                impl.jumpToIdentitySettingActivity();
                break;
            default:
                Log.e("summer", "not found implements method com.velnenex.menstrualcycle.protocol.AccountRouterImpl$" + method + "\"   !!!!!!!!!!!!!!");
                break;
        }
    }

    @Override
    public Object invoke(String method, int methodId, Object... params) {
        switch (methodId) {
            case 1968613767:
                // Whatever isAppFistStart returns is boxed if primitive and handed back as Object.
                return impl.isAppFistStart();
            default:
                String result[] = method.split("$");
                Log.e("summer", "not found implements method com.velnenex.menstrualcycle.protocol.AccountRouterImpl$" + method + "\"   !!!!!!!!!!!!!!");
                break;
        }
        return null;
    }

    @Override
    public <T> T invokeT(String method, int methodId, Object... params) {
        String result[] = method.split("$");
        Log.e("summer", "not found implements method com.velnenex.menstrualcycle.protocol.AccountRouterImpl$" + method + "\"   !!!!!!!!!!!!!!");
        return null;
    }

    @Override
    public void setImpl(Object impl) {
        // A mismatched or null argument is ignored rather than reported, so the default instance
        // stays active.
        if (impl instanceof com.velnenex.menstrualcycle.protocol.AccountRouterImpl) {
            this.impl = (com.velnenex.menstrualcycle.protocol.AccountRouterImpl) impl;
        }
    }


}
