/*
 * Exposes McFrameworkImp through integer method ids. invoke maps eleven ids to no-argument
 * accessors for tokens, user ids, the app id, the mode and several on/off flags. invokeNoResult
 * maps one id to showToastAction. A single McFrameworkImp field is built in the constructor and
 * can be swapped through setImpl, and every dispatch reads its current value.
 */
package com.oblatia.framework.summer.data.method;

import android.content.Context;
import android.util.Log;

import com.oblatia.framework.summer.BaseMethod;
import com.velnenex.menstrualcycle.protocol.McFrameworkImp;

public class IFrameworkFunction extends BaseMethod {

    private McFrameworkImp impl;

    public IFrameworkFunction(){
        impl = new McFrameworkImp();
    }

    @Override
    public Class getImplClass() {
        return McFrameworkImp.class;
    }

    @Override
    public Object invoke(String name, int methodId, Object... args) {
        // None of the eleven routed calls reads args, so for these ids args may be empty or even
        // null.
        switch (methodId){
            case -904317883:
                return impl.getRealToken();
            case 949873700:
                return impl.getVirtualToken();
            case 1149057828:
                return impl.isOpenPersonalRecommand();
            case -75324903:
                return impl.getMode();
            case -586530437:
                return impl.getVirtualUserId();
            case 2063072634:
                return impl.getRealUserId();
            case 1948853606:
                return impl.getAppId();
            case 1408661969:
                return impl.isYoungMode();
            case 1260457377:
                return impl.isOpenAdRecommand();
            case -1501121313:
                return impl.isOpenEcoRecommend();
            case -1751021615:
                return impl.isNightMode();
            default:
                name.split("$");
                Log.e("summer", "not found implements method com.velnenex.menstrualcycle.protocol.McFrameworkImp$" + name + "\"   !!!!!!!!!!!!!!");
                return null;
        }
    }

    @Override
    public void invokeNoResult(String name, int methodId, Object... args) {
        switch (methodId){
            case 1794203762:
                // args[0] must be a Context and args[1] a String. For example, invokeNoResult("x",
                // 1794203762, context, "saved") calls impl.showToastAction(context, "saved"), and
                // the name "x" plays no part.
                impl.showToastAction((Context)args[0], (String)args[1]);
                break;
            default:
                // An unknown id only logs and returns normally, so the caller gets no exception
                // and no flag.
                Log.e("summer", "not found implements method com.velnenex.menstrualcycle.protocol.McFrameworkImp$" + name + "\"   !!!!!!!!!!!!!!");
                break;
        }
    }

    @Override
    public <T> T invokeT(String name, int methodId, Object... args) {
        name.split("$");
        Log.e("summer", "not found implements method com.velnenex.menstrualcycle.protocol.McFrameworkImp$" + name + "\"   !!!!!!!!!!!!!!");
        return null;
    }

    @Override
    public void setImpl(Object object) {
        // The instanceof check also accepts subclasses. Any other object is dropped without a log,
        // and impl is left unchanged.
        if (object instanceof McFrameworkImp) {
            impl = (McFrameworkImp) object;
        }
    }
}
