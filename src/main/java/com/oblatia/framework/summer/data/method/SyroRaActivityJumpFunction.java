/*
 * Maps integer ids to a SyroRaActivityJumpImp instance. invoke answers three no-argument queries:
 * privacy agreement, login state and a URL. invokeNoResult forwards a caller-supplied Activity
 * plus options to three switchTo methods. The instance is built in the constructor and can be
 * swapped with setImpl, and each call uses whichever instance is current.
 */
package com.oblatia.framework.summer.data.method;

import android.app.Activity;
import android.util.Log;

import com.syrora.common.IFhLoginListener;
import com.oblatia.framework.summer.BaseMethod;
import com.velnenex.menstrualcycle.protocol.SyroRaActivityJumpImp;

/**
 * Routes calls to SyroRaActivityJumpImp by integer method id. Arguments arrive as an untyped array
 * and are cast by position, so a wrong type throws ClassCastException and a short array throws
 * ArrayIndexOutOfBoundsException.
 */
public class SyroRaActivityJumpFunction extends BaseMethod{

    private SyroRaActivityJumpImp impl;

    public SyroRaActivityJumpFunction(){
        impl = new SyroRaActivityJumpImp();
    }

    @Override
    public Class getImplClass() {
        // Reports the declared class, not the runtime class of an instance set through setImpl.
        return SyroRaActivityJumpImp.class;
    }

    @Override
    public Object invoke(String name, int methodId, Object... args) {
        // The three routed getters never read args, so an empty array works for them.
        switch (methodId){
            case -1423180042:
                return impl.hasAgreePrivacy();
            case 2064555103:
                return impl.isLogin();
            case 1360515095:
                return impl.getTequanUrl();
            default:
                name.split("$");
                Log.e("summer", "not found implements method com.velnenex.menstrualcycle.protocol.SyroRaActivityJumpImp$" + name + "\"   !!!!!!!!!!!!!!");
                return null;
        }
    }

    @Override
    public void invokeNoResult(String name, int methodId, Object... args) {
        switch (methodId){
            case 565729041:
                // The arguments are Activity, Integer, Boolean in order. For example, (activity,
                // 2, false) forwards switchToHomeActivity(activity, 2, false).
                impl.switchToHomeActivity((Activity)args[0], (Integer)args[1], (Boolean)args[2]);
                break;
            case 1821071373:
                // Two arguments: the Activity, then a String.
                impl.switchToCountryCodeActivity((Activity)args[0], (String)args[1]);
                break;
            case -2011271299:
                // The IFhLoginListener in args[1] is passed straight through. This dispatcher
                // keeps no reference to it.
                impl.switchToLoginActivity((Activity)args[0], (IFhLoginListener)args[1]);
                break;
            default:
                // An unknown id only logs, and the caller gets no exception.
                Log.e("summer", "not found implements method com.velnenex.menstrualcycle.protocol.SyroRaActivityJumpImp$" + name + "\"   !!!!!!!!!!!!!!");
                break;
        }
    }

    @Override
    public <T> T invokeT(String name, int methodId, Object... args) {
        // No ids are routed through the generic variant. It always logs and returns null.
        name.split("$");
        Log.e("summer", "not found implements method com.velnenex.menstrualcycle.protocol.SyroRaActivityJumpImp$" + name + "\"   !!!!!!!!!!!!!!");
        return null;
    }

    @Override
    public void setImpl(Object object) {
        // A non-matching object is ignored without a log, and impl keeps its previous value.
        if (object instanceof SyroRaActivityJumpImp) {
            impl = (SyroRaActivityJumpImp) object;
        }
    }
}
