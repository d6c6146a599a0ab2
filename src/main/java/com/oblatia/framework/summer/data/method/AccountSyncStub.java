/*
 * Exposes three AccountSyncStub queries, getBabyoutDate, getMenstrualDuration and getYuchanqi,
 * through invoke keyed by integer id. invokeNoResult and invokeT route nothing and only log, so
 * any void or generic call made against this dispatcher is dropped.
 */
package com.oblatia.framework.summer.data.method;

import android.content.Context;
import android.util.Log;

import com.oblatia.framework.summer.BaseMethod;

public class AccountSyncStub extends BaseMethod {

    private com.velnenex.menstrualcycle.protocol.AccountSyncStub impl = new com.velnenex.menstrualcycle.protocol.AccountSyncStub();


    @Override
    public Class getImplClass() {
        return com.velnenex.menstrualcycle.protocol.AccountSyncStub.class;
    }

    @Override
    public void invokeNoResult(String method, int methodId, Object... params) {
        // Logs for every id, since no void method of the wrapped type is mapped here.
        Log.e("summer", "not found implements method com.velnenex.menstrualcycle.protocol.AccountSyncStub$" + method + "\"   !!!!!!!!!!!!!!");
    }

    @Override
    public Object invoke(String method, int methodId, Object... params) {
        switch (methodId) {
            case -1446180793:
                // params[0] must be a Context. The first two queries take one, and getYuchanqi
                // takes none.
                return impl.getBabyoutDate((Context) params[0]);
            case -377308454:
                return impl.getMenstrualDuration((Context) params[0]);
            case 1901632636:
                return impl.getYuchanqi();
            default:
                String result[] = method.split("$");
                Log.e("summer", "not found implements method com.velnenex.menstrualcycle.protocol.AccountSyncStub$" + method + "\"   !!!!!!!!!!!!!!");
                break;
        }
        return null;
    }

    @Override
    public <T> T invokeT(String method, int methodId, Object... params) {
        String result[] = method.split("$");
        Log.e("summer", "not found implements method com.velnenex.menstrualcycle.protocol.AccountSyncStub$" + method + "\"   !!!!!!!!!!!!!!");
        return null;
    }

    @Override
    public void setImpl(Object impl) {
        // Replaces the wrapped instance only when the argument is the protocol type or a subclass;
        // otherwise the field is left unchanged.
        if (impl instanceof com.velnenex.menstrualcycle.protocol.AccountSyncStub) {
            this.impl = (com.velnenex.menstrualcycle.protocol.AccountSyncStub) impl;
        }
    }


}
