package com.oblatia.framework.ui.biz;

import com.oblatia.framework.app.AppManager;
import com.oblatia.framework.summer.IFramework;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.protocol.IUI;

/**
 * The signed-in user's business values for the UI layer: AppManager's user, token and mode, plus
 * the app id, the Taobao user id and the night-mode flag the app answers through its protocols.
 */
public class BizHelper extends AppManager {

    private static final BizHelper INSTANCE = new BizHelper();

    public static BizHelper getInstance() {
        return INSTANCE;
    }

    public int getAppId() {
        return ProtocolInterpreter.getDefault().create(IFramework.class).getAppId();
    }

    public int getPlatformAppId() {
        return getAppId();
    }

    public boolean isNightMode() {
        return ProtocolInterpreter.getDefault().create(IFramework.class).isNightMode();
    }

    public String getTbUserId() {
        String tbUserId = ProtocolInterpreter.getDefault().create(IUI.class).getTbUserId();
        return tbUserId == null ? "" : tbUserId;
    }

    public String getTbUid() {
        return getTbUserId();
    }

    /**
     * Whether a real (not guest) account is signed in.
     */
    public boolean isBizFlagOn() {
        return getRealUserId() > 0;
    }

    /**
     * The id the user's data is kept under.
     */
    public long getBizValue() {
        return getUserId();
    }

    /**
     * Orders still waiting to be synced for the account; none are kept on this device.
     */
    public long getSyncOrderCount() {
        return 0;
    }
}
