/*
 * Adapts AccountMessage to the BaseMethod dispatch contract. The constructor builds one
 * AccountMessage, and invoke maps two integer ids to its nickname and photo-URL getters.
 * invokeNoResult and invokeT have no routed ids, so any call to them is only logged under the
 * "summer" tag. setImpl can swap the instance that later calls use.
 */
package com.oblatia.framework.summer.data.method;

import android.util.Log;

import com.oblatia.framework.summer.BaseMethod;
import com.velnenex.account.implement.AccountMessage;

public class IAccountFunction extends BaseMethod{

    /**
     * Every dispatch reads this field at call time, so an instance installed by setImpl takes
     * effect on the next call.
     */
    private AccountMessage impl;

    public IAccountFunction(){
        impl = new AccountMessage();
    }

    @Override
    public Class getImplClass() {
        return AccountMessage.class;
    }

    @Override
    public Object invoke(String name, int methodId, Object... args) {
        switch (methodId){
            // The integer id alone picks the target method. name only reaches the error log, so a
            // wrong name with a right id still dispatches.
            case 928318447:
                return impl.getUserNickName();
            case -1899138973:
                return impl.getUserPhotoNetUrl();
            default:
                name.split("$");
                Log.e("summer", "not found implements method com.velnenex.account.implement.AccountMessage$" + name + "\"   !!!!!!!!!!!!!!");
                return null;
        }
    }

    @Override
    public void invokeNoResult(String name, int methodId, Object... args) {
        switch (methodId){
            default:
                Log.e("summer", "not found implements method com.velnenex.account.implement.AccountMessage$" + name + "\"   !!!!!!!!!!!!!!");
                break;
        }
    }

    /**
     * Never dispatches. Whatever the id, it logs and returns null.
     */
    @Override
    public <T> T invokeT(String name, int methodId, Object... args) {
        name.split("$");
        Log.e("summer", "not found implements method com.velnenex.account.implement.AccountMessage$" + name + "\"   !!!!!!!!!!!!!!");
        return null;
    }

    @Override
    public void setImpl(Object object) {
        if (object instanceof AccountMessage) {
            impl = (AccountMessage) object;
        }
    }
}
