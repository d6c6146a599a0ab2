package com.oblatia.framework.ui.safe;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.storage.SharedPrefUtil;

/**
 * The A/B switch of the AES network mode: init() reads the stored value, loadConfig() stores the
 * value that came last (the stored value applies from the next start).
 */
public class AesNetABController {

    private static final String KEY = "aes_net_ab_open";
    private static final AesNetABController INSTANCE = new AesNetABController();
    private volatile boolean open;

    public static AesNetABController getInstance() {
        return INSTANCE;
    }

    public void init() {
        try {
            open = SharedPrefUtil.getBoolean(AppContextProvider.getContext(), KEY, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadConfig() {
        try {
            SharedPrefUtil.putBoolean(AppContextProvider.getContext(), KEY, open);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
