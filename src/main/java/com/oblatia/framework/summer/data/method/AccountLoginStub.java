/*
 * Adapts a fixed set of AccountLoginStub protocol methods to the BaseMethod calling convention. It
 * switches on the integer method id and casts each params entry to the type the target expects.
 * Calls run against an instance created with the object until setImpl swaps it. Ids without a case
 * are logged, and value calls with such an id yield null.
 */
package com.oblatia.framework.summer.data.method;

import android.content.Context;
import android.util.Log;

import com.oblatia.framework.summer.BaseMethod;

public class AccountLoginStub extends BaseMethod {

    private com.velnenex.menstrualcycle.protocol.AccountLoginStub impl = new com.velnenex.menstrualcycle.protocol.AccountLoginStub();


    @Override
    public Class getImplClass() {
        return com.velnenex.menstrualcycle.protocol.AccountLoginStub.class;
    }

    @Override
    public void invokeNoResult(String method, int methodId, Object... params) {
        switch (methodId) {
            case 1113830630:
                // params must hold a Context followed by two Integers. A shorter array or other
                // types throw at the index or the cast.
                impl.onLoginSuccess((Context) params[0], (Integer) params[1], (Integer) params[2]);
                break;
            case 1359441457:
                impl.saveFhUserInfo((String) params[0]);
                break;
            default:
                Log.e("summer", "not found implements method com.velnenex.menstrualcycle.protocol.AccountLoginStub$" + method + "\"   !!!!!!!!!!!!!!");
                break;
        }
    }

    @Override
    public Object invoke(String method, int methodId, Object... params) {
        switch (methodId) {
            case -1899719607:
                // Casting to Long means a passed Integer fails with ClassCastException, so callers
                // must box a long.
                return impl.getSocketVirtualToken((Long) params[0]);
            default:
                String result[] = method.split("$");
                Log.e("summer", "not found implements method com.velnenex.menstrualcycle.protocol.AccountLoginStub$" + method + "\"   !!!!!!!!!!!!!!");
                break;
        }
        return null;
    }

    @Override
    public <T> T invokeT(String method, int methodId, Object... params) {
        // No generic call is routed: every id ends here with a log entry and null.
        String result[] = method.split("$");
        Log.e("summer", "not found implements method com.velnenex.menstrualcycle.protocol.AccountLoginStub$" + method + "\"   !!!!!!!!!!!!!!");
        return null;
    }

    @Override
    public void setImpl(Object impl) {
        // Objects of another type, including null, fail instanceof and leave the current impl in
        // place.
        if (impl instanceof com.velnenex.menstrualcycle.protocol.AccountLoginStub) {
            this.impl = (com.velnenex.menstrualcycle.protocol.AccountLoginStub) impl;
        }
    }


}
