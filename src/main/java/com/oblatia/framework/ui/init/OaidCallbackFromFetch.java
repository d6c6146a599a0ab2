/*
 * Callback for the oaid request started by OaidFetchTask: a non-empty oaid is stored on the
 * FrameworkInit reached through the task and its StatInfoInterceptor, given to AppManager and
 * saved in shared preferences under the key oaid.
 */
package com.oblatia.framework.ui.init;

import com.oblatia.framework.app.AppManager;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.storage.SharedPrefUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.umeng.commonsdk.listener.OnGetOaidListener;

class OaidCallbackFromFetch implements OnGetOaidListener {

    @Override
    public void onGetOaid(String oaid) {
        try {
            LogUtils.logInfoFormatted("FrameworkInit", "Mob umeng oaid:" + oaid);
            if (!StringUtils.isEmpty(oaid)){
                owner.owner.frameworkInit.oaid = oaid;
                AppManager.getInstance().setOaid(owner.owner.frameworkInit.oaid);
                SharedPrefUtil.putString("oaid", owner.owner.frameworkInit.oaid, AppContextProvider.getContext());
                // The pending flag is cleared only on success, so an empty result leaves it set
                // and StatInfoInterceptor starts no further request.
                owner.owner.frameworkInit.flag = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final OaidFetchTask owner;

    /**
     *
     * @category store the local reference to the outer class
     */
    OaidCallbackFromFetch(OaidFetchTask in) {
        super();
        owner = in;
    }
}
