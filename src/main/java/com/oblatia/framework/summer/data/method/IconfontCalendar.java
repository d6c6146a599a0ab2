/*
 * Routes integer ids to a CalendarIconfontStub. Four ids in invoke select four overloads of
 * getIconfont that differ in arity and argument types. Two ids in invokeNoResult apply iconfont
 * settings to a TextView. The switch never inspects args, so the id alone chooses the overload,
 * and the array must match that overload by position.
 */
package com.oblatia.framework.summer.data.method;

import android.content.res.ColorStateList;
import android.util.Log;
import android.widget.TextView;

import com.oblatia.framework.summer.BaseMethod;
import com.velnenex.menstrualcycle.protocol.CalendarIconfontStub;

public class IconfontCalendar extends BaseMethod{

    private CalendarIconfontStub impl;

    public IconfontCalendar(){
        impl = new CalendarIconfontStub();
    }

    @Override
    public Class getImplClass() {
        return CalendarIconfontStub.class;
    }

    @Override
    public Object invoke(String name, int methodId, Object... args) {
        switch (methodId){
            case 501324309:
                // Two arguments: a ColorStateList, then a String.
                return impl.getIconfont((ColorStateList)args[0], (String)args[1]);
            case 1868345181:
                // Three arguments: ColorStateList, Float and String. A literal 14.0 boxes to
                // Double and fails the Float cast, so callers must pass 14f.
                return impl.getIconfont((ColorStateList)args[0], (Float)args[1], (String)args[2]);
            case 144551464:
                // Same layout as the three-argument form plus a trailing Integer in args[3].
                return impl.getIconfont((ColorStateList)args[0], (Float)args[1], (String)args[2], (Integer)args[3]);
            case -76103541:
                // Single-String overload. args[0] must be the String itself, not a ColorStateList
                // as in the other ids.
                return impl.getIconfont((String)args[0]);
            default:
                name.split("$");
                Log.e("summer", "not found implements method com.velnenex.menstrualcycle.protocol.CalendarIconfontStub$" + name + "\"   !!!!!!!!!!!!!!");
                return null;
        }
    }

    @Override
    public void invokeNoResult(String name, int methodId, Object... args) {
        switch (methodId){
            case -186712978:
                // args[1] must be a boxed Integer. A Long or Short value throws ClassCastException
                // here.
                impl.setIconfont((TextView)args[0], (Integer)args[1]);
                break;
            case 2133052939:
                // Only args[0] is read, and any extra elements are ignored.
                impl.setIconfontByString((TextView)args[0]);
                break;
            default:
                Log.e("summer", "not found implements method com.velnenex.menstrualcycle.protocol.CalendarIconfontStub$" + name + "\"   !!!!!!!!!!!!!!");
                break;
        }
    }

    @Override
    public <T> T invokeT(String name, int methodId, Object... args) {
        name.split("$");
        Log.e("summer", "not found implements method com.velnenex.menstrualcycle.protocol.CalendarIconfontStub$" + name + "\"   !!!!!!!!!!!!!!");
        return null;
    }

    @Override
    public void setImpl(Object object) {
        if (object instanceof CalendarIconfontStub) {
            impl = (CalendarIconfontStub) object;
        }
    }
}
