/*
 * Dispatches integer method ids to a McUIImp instance. invoke returns values from ten accessors,
 * and only one of them reads an argument, an Activity. invokeNoResult runs startLocation with a
 * CommomCallBack or calls jumpToSetHospital. The instance comes from the constructor and can be
 * replaced through setImpl.
 */
package com.oblatia.framework.summer.data.method;

import android.app.Activity;
import android.util.Log;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.framework.summer.BaseMethod;
import com.velnenex.menstrualcycle.protocol.McUIImp;

public class IUIFunction extends BaseMethod{

    private McUIImp impl;

    public IUIFunction(){
        impl = new McUIImp();
    }

    @Override
    public Class getImplClass() {
        return McUIImp.class;
    }

    @Override
    public Object invoke(String name, int methodId, Object... args) {
        // Results are passed back as plain Object, so the caller must know the return type tied to
        // the id it sends and cast accordingly.
        switch (methodId){
            case -1878490596:
                return impl.getCurrentBabyOutStr();
            case 829771668:
                return impl.getNormalTypeface();
            case -1217981262:
                return impl.getBoldTypeface();
            case 1704287178:
                return impl.getTbUserId();
            case 242587193:
                return impl.getAppInfo();
            case 1811096719:
                return impl.getUserInfo();
            case 1903677083:
                return impl.getIsNightMode();
            case 877305507:
                return impl.isAcceptedPrivancy();
            case -1360020891:
                // This is the only routed getter that reads args. A Context that is not an
                // Activity fails this cast.
                return impl.getRNH5Source((Activity)args[0]);
            case -1955806936:
                return impl.getOtherInfo();
            default:
                name.split("$");
                Log.e("summer", "not found implements method com.velnenex.menstrualcycle.protocol.McUIImp$" + name + "\"   !!!!!!!!!!!!!!");
                return null;
        }
    }

    @Override
    public void invokeNoResult(String name, int methodId, Object... args) {
        switch (methodId){
            case -2145557208:
                // The CommomCallBack in args[0] is handed straight to startLocation.
                // invokeNoResult returns nothing, so no result of the call itself reaches the
                // caller here.
                impl.startLocation((CommomCallBack)args[0]);
                break;
            case -228793933:
                // Takes no arguments, so args is not read.
                impl.jumpToSetHospital();
                break;
            default:
                // Logs and returns normally. A mistyped id looks like a successful no-op to the
                // caller.
                Log.e("summer", "not found implements method com.velnenex.menstrualcycle.protocol.McUIImp$" + name + "\"   !!!!!!!!!!!!!!");
                break;
        }
    }

    @Override
    public <T> T invokeT(String name, int methodId, Object... args) {
        name.split("$");
        Log.e("summer", "not found implements method com.velnenex.menstrualcycle.protocol.McUIImp$" + name + "\"   !!!!!!!!!!!!!!");
        return null;
    }

    @Override
    public void setImpl(Object object) {
        // A non-McUIImp object is ignored without notice, and the current instance is kept.
        if (object instanceof McUIImp) {
            impl = (McUIImp) object;
        }
    }
}
