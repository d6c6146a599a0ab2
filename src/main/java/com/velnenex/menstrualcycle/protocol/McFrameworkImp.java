/*
 * Answers the shared framework's queries, under the IFrameworkFunction protocol, from this app's
 * own stores. The mode comes from the calendar module; user ids and tokens come from LoginManager
 * and LocalUserStore. It also reports the platform app id, youth and night mode, and the
 * recommendation switches tied to privacy consent. Each call reads its source again, and nothing
 * is cached in this class.
 */
package com.velnenex.menstrualcycle.protocol;

import android.content.Context;

import com.oblatia.framework.app.AppContext;
import com.oblatia.framework.storage.SharedPrefUtil;
import com.oblatia.framework.summer.Protocol;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.velnenex.account.store.LocalUserStore;
import com.velnenex.menstrualcycle.support.UserSettings;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.velnenex.period.base.toast.PrivacyManager;
import com.velnenex.period.base.toast.YouthModeSettings;
import com.oblatia.app.common.support.UserManager;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.ui.activity.user.controller.LoginManager;

@Protocol("IFrameworkFunction")
public class McFrameworkImp {
     public int getMode(){
         return ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).getIdentifyModelValue();
     };
     public long getRealUserId(){
         // LoginManager gives the id as an int, which widens to long here.
         return LoginManager.getInstance().getRealUserId(AppContext.getContext());
     }
     public long getVirtualUserId(){
         return LocalUserStore.getInstance(AppContext.getContext()).getVirtualUserId();
     }

    public String getRealToken(){
        return LoginManager.getInstance().getRealToken(AppContext.getContext());
    }

    public String getVirtualToken(){
        return LoginManager.getInstance().getVirtualToken(AppContext.getContext());
    }

    public void showToastAction(Context appContext,String message){
         ToastUtils.show(appContext,message);
    }

    /** The platform app id the app keeps (UserManager), 0 while none is kept. */
    public int getAppId() {
        String appId = UserManager.getInstance().getPlatFormAppId();
        return StringUtils.toInt(appId);
    }

    public boolean isYoungMode() {
        return YouthModeSettings.isYoungMode(AppContext.getContext());
    }

    /**
     * Personalised recommendation is on once the user has agreed to the privacy policy.
     */
    public boolean isOpenPersonalRecommand() {
        // Reads the flag stored under PrivacyManager.showKey, the same key
        // McUIImp.isAcceptedPrivancy reads. It is false until that flag has been written, so a
        // fresh install reports recommendation off.
        return SharedPrefUtil.getBoolean(AppContext.getContext(), PrivacyManager.showKey, false);
    }

    /** Personalised ads, like personalised recommendation, follow the privacy policy's consent. */
    public boolean isOpenAdRecommand() {
        return isOpenPersonalRecommand();
    }

    /** Personalised shop recommendation, like personalised recommendation, follows the privacy policy's consent. */
    public boolean isOpenEcoRecommend() {
        return isOpenPersonalRecommand();
    }

    public boolean isNightMode() {
        // Same source as McUIImp.getIsNightMode, so both protocols report the same night mode.
        return UserSettings.getInstance(AppContext.getContext()).isNightMode();
    }
}
