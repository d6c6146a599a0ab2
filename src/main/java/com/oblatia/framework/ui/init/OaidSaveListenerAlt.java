/*
 * Oaid listener bound to FrameworkInit that logs each oaid it receives and, when StringUtils does
 * not report it empty, records it in FrameworkInit's oaid field, in AppManager and in shared
 * preferences under the key oaid. It never changes FrameworkInit's flag, and exceptions are
 * printed without being rethrown.
 */
package com.oblatia.framework.ui.init;

import com.oblatia.framework.app.AppManager;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.storage.SharedPrefUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.umeng.commonsdk.listener.OnGetOaidListener;

class OaidSaveListenerAlt implements OnGetOaidListener {

    @Override
    public void onGetOaid(String oaid) {
        try {
            LogUtils.logInfoFormatted("FrameworkInit", "Mob umeng oaid:" + oaid);
            if (!StringUtils.isEmpty(oaid)){
                frameworkInit.oaid = oaid;
                AppManager.getInstance().setOaid(frameworkInit.oaid);
                SharedPrefUtil.putString("oaid", frameworkInit.oaid, AppContextProvider.getContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final FrameworkInit frameworkInit;

    /**
     *
     * @category store the local reference to the outer class
     */
    OaidSaveListenerAlt(FrameworkInit frameworkinit) {
        super();
        frameworkInit = frameworkinit;
    }
}
