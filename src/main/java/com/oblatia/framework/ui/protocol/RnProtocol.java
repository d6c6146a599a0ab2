package com.oblatia.framework.ui.protocol;

import com.oblatia.app.common.callback.CommomCallBack;

/**
 * The React Native module's side, through the summer bus: its skin set-up and the prefetch of a
 * bundle path.
 */
public interface RnProtocol {
    void skinInit();

    void prefetch(String path, CommomCallBack callback);
}
