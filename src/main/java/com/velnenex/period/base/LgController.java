/*
 * Controller base that captures the application context at construction, posts objects to the
 * default EventBus, and checks network availability, showing a toast when there is none.
 */
package com.velnenex.period.base;

import android.content.Context;

import com.velnenex.framework.base.FrameworkController;
import com.oblatia.framework.app.AppContext;
import com.oblatia.framework.ui.utils.ToastUtil;
import com.oblatia.sdk.core.NetworkUtil;

import de.greenrobot.event.EventBus;

public class LgController extends FrameworkController {
    public Context mAppContext;

    public LgController() {
        mAppContext = AppContext.getContext();
    }

    public void postEvent(Object object) {
        EventBus.getDefault().post(object);
    }

    /**
     * When offline, it shows a toast asking the user to check the connection before returning
     * false.
     */
    public boolean hasNetWork(){
        if(NetworkUtil.isNetworkAvailable(mAppContext)){
            return true;
        }else {
            ToastUtil.show(mAppContext, "咦？网络不见了，请检查网络连接");
            return false;
        }
    }
}
