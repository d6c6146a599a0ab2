package com.velnenex.menstrualcycle.protocol;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.storage.SharedPrefUtil;
import com.oblatia.framework.summer.Protocol;
import com.velnenex.period.base.toast.PrivacyManager;

/**
 * Summer key "PrivacyPolicyStub": whether the user has agreed to the privacy dialog of the first
 * start.
 */
@Protocol("PrivacyPolicyStub")
public class PrivacyPolicyStub {

    public boolean isAcceptFirstStartApp() {
        return SharedPrefUtil.getBoolean(AppContextProvider.getContext(), PrivacyManager.showKey, false);
    }
}
