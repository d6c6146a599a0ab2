package com.oblatia.app.common.service;

import android.content.Context;

import com.oblatia.app.common.util.LocalUtilSaver;

/**
 * The platform services (see {@link ServiceStubRegistry}) and the platform account values.
 */
public class PlatformConfig {
    private static final PlatformConfig INSTANCE = new PlatformConfig();
    private static final String PREF_NAME = "platform_config";
    private static final String KEY_TB_USER_ID = "tb_user_id";
    private static LocalUtilProtocol sDefaultLocalUtil;

    public static PlatformConfig getInstance() {
        return INSTANCE;
    }

    /** The registered LocalUtilProtocol; a {@link LocalUtilSaver} when none is registered. */
    public static synchronized LocalUtilProtocol getLocalUtil() {
        LocalUtilProtocol service = ServiceStubRegistry.getService(LocalUtilProtocol.class);
        if (service != null) {
            return service;
        }
        if (sDefaultLocalUtil == null) {
            sDefaultLocalUtil = new LocalUtilSaver();
        }
        return sDefaultLocalUtil;
    }

    public static SocialProtocol getSocial() {
        return ServiceStubRegistry.getService(SocialProtocol.class);
    }

    /** The Taobao user id saved for this device; "" when none. */
    public String getTbUserId(Context context) {
        if (context == null) {
            return "";
        }
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_TB_USER_ID, "");
    }

    public void setTbUserId(Context context, String tbUserId) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_TB_USER_ID, tbUserId).apply();
    }
}
