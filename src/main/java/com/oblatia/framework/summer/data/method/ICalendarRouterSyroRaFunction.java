/*
 * Binds the BaseMethod dispatch contract to one CalendarRouterSyroRaImpl held in a field. The
 * constructor creates it, setImpl may replace it with another instance of that type, and each
 * invoke call reads whichever instance is current. Unrouted ids are reported through Log.e,
 * joining the implementation class name and the caller's name with "$".
 */
package com.oblatia.framework.summer.data.method;

import android.util.Log;

import com.oblatia.framework.summer.BaseMethod;
import com.velnenex.calendar.procotol.CalendarRouterSyroRaImpl;

/**
 * Dispatches by method id to CalendarRouterSyroRaImpl. Only isBackUpDialogShow is routed, and only
 * through invoke.
 */
public class ICalendarRouterSyroRaFunction extends BaseMethod{

    private CalendarRouterSyroRaImpl impl;

    public ICalendarRouterSyroRaFunction(){
        impl = new CalendarRouterSyroRaImpl();
    }

    @Override
    public Class getImplClass() {
        // Returns the declared class even after setImpl installs a subclass instance, so it does
        // not report the runtime type of impl.
        return CalendarRouterSyroRaImpl.class;
    }

    @Override
    public Object invoke(String name, int methodId, Object... args) {
        switch (methodId){
            case -273088207:
                // The routed call takes no arguments, so args is never read and an array of any
                // length works.
                return impl.isBackUpDialogShow();
            default:
                name.split("$");
                Log.e("summer", "not found implements method com.velnenex.calendar.procotol.CalendarRouterSyroRaImpl$" + name + "\"   !!!!!!!!!!!!!!");
                return null;
        }
    }

    @Override
    public void invokeNoResult(String name, int methodId, Object... args) {
        switch (methodId){
            default:
                // Logs only. With a void return there is no way to signal the miss to the caller.
                Log.e("summer", "not found implements method com.velnenex.calendar.procotol.CalendarRouterSyroRaImpl$" + name + "\"   !!!!!!!!!!!!!!");
                break;
        }
    }

    @Override
    public <T> T invokeT(String name, int methodId, Object... args) {
        name.split("$");
        Log.e("summer", "not found implements method com.velnenex.calendar.procotol.CalendarRouterSyroRaImpl$" + name + "\"   !!!!!!!!!!!!!!");
        return null;
    }

    @Override
    public void setImpl(Object object) {
        if (object instanceof CalendarRouterSyroRaImpl) {
            impl = (CalendarRouterSyroRaImpl) object;
        }
    }
}
