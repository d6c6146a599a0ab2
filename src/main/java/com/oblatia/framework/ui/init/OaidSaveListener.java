/*
 * Oaid listener tied directly to FrameworkInit: an oaid that StringUtils does not report as empty
 * is stored in its oaid field, passed to AppManager and written to shared preferences under the
 * key oaid, while an empty one is only logged. FrameworkInit's flag is left untouched, and an
 * exception from any step is printed and dropped.
 */
package com.oblatia.framework.ui.init;

import com.oblatia.framework.app.AppManager;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.storage.SharedPrefUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.umeng.commonsdk.listener.OnGetOaidListener;

class OaidSaveListener implements OnGetOaidListener {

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
    OaidSaveListener(FrameworkInit frameworkinit) {
        super();
        frameworkInit = frameworkinit;
    }
}
