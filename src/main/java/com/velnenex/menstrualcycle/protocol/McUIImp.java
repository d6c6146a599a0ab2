/*
 * Implements the framework's IUI interface for this app, under the IUIFunction protocol, so shared
 * screens and web pages can read app state. That state covers night mode, the platform user id,
 * maps of user info, app info and debug ids, the baby's birth date, typefaces, privacy consent,
 * and one AMap location fix. Values are read on each call from UserSettings, AppDataSaver,
 * UserController, shared preferences or the calendar module. A location request creates its own
 * client and releases it after the first fix.
 */
package com.velnenex.menstrualcycle.protocol;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.app.common.service.PlatformConfig;
import com.oblatia.framework.storage.SharedPrefUtil;
import com.oblatia.framework.app.AppContext;
import com.oblatia.framework.summer.Protocol;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.protocol.IUI;
import com.velnenex.menstrualcycle.support.UserSettings;
import com.velnenex.menstrualcycle.util.AppDataSaver;
import com.velnenex.period.base.toast.PrivacyManager;
import com.velnenex.ui.activity.user.controller.UserController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import java.util.HashMap;
import java.util.Map;

@Protocol("IUIFunction")
public class McUIImp implements IUI {
    @Override
    public void jumpToSetHospital() {

    }

    @Override
    public boolean getIsNightMode() {
        return UserSettings.getInstance(AppContext.getContext()).isNightMode();
    }

    @Override
    public String getTbUserId() {
        return PlatformConfig.getInstance().getTbUserId(AppContext.getContext());
    }

    @Override
    public Map<String, Object> getUserInfo() {
        Map<String, Object> outMap=new HashMap<String, Object>();
        //待产时期
        if(ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).isInPregnancyBabyMode()){
            outMap.put("pregnancy",ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).getPregnancyYuchanTimeString());
        }
        outMap.put("birthday",UserSettings.getInstance(AppContext.getContext()).getUserHeight());

        return outMap;
    }

    /**
     * The baby's birth date as "yyyy-MM-dd"; "" when none is set.
     */
    public String getCurrentBabyOutStr() {
        Calendar babyout = AppDataSaver.getInstance(AppContext.getContext()).getBabyoutDate();
        if (babyout == null) {
            return "";
        }
        // The pattern is fixed, with Locale.CHINA, so the output does not follow the device
        // locale; month and day are always zero-padded to two digits.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(babyout.getTime());
    }

    public Typeface getNormalTypeface() {
        return Typeface.DEFAULT;
    }

    public Typeface getBoldTypeface() {
        return Typeface.DEFAULT_BOLD;
    }

    /**
     * Whether the privacy dialog of the first start has been agreed to.
     */
    public boolean isAcceptedPrivancy() {
        // Uses the same flag as McFrameworkImp's recommendation switches, so agreeing to the
        // privacy dialog also turns personalised recommendation on.
        return SharedPrefUtil.getBoolean(AppContext.getContext(), PrivacyManager.showKey, false);
    }

    /**
     * The app's mode and version for the web pages.
     */
    public Map<String, Object> getAppInfo() {
        Context context = AppContext.getContext();
        Map<String, Object> outMap = new HashMap<String, Object>();
        outMap.put("mode", ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).getIdentifyModelValue());
        // If the package lookup throws, the map is returned with only the "mode" entry.
        try {
            outMap.put("version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outMap;
    }

    /**
     * The app has no React Native pages, so there is no H5 fallback address.
     */
    public String getRNH5Source(Activity activity) {
        return "";
    }

    /**
     * The ids of the current user, for the debug page.
     */
    public Map<String, Object> getOtherInfo() {
        Context context = AppContext.getContext();
        Map<String, Object> outMap = new HashMap<String, Object>();
        // Stores the primary and secondary uid from UserController under the keys userId and
        // virtualUserId.
        outMap.put("userId", UserController.getInstance().getPrimaryUid(context));
        outMap.put("virtualUserId", UserController.getInstance().getSecondaryUid(context));
        return outMap;
    }

    /**
     * One location fix; the callback gets the AMapLocation.
     */
    public void startLocation(final CommomCallBack callBack) {
        try {
            // Each call builds a new client, and the listener stops and destroys it at the first
            // fix, so one call delivers only that fix.
            final AMapLocationClient client = new AMapLocationClient(AppContext.getContext());
            client.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    client.stopLocation();
                    client.onDestroy();
                    if (callBack != null) {
                        callBack.onResult(aMapLocation);
                    }
                }
            });
            client.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
            // If the client cannot be created or started, the callback gets null in place of a
            // location, so callers must handle null.
            if (callBack != null) {
                callBack.onResult(null);
            }
        }
    }
}
