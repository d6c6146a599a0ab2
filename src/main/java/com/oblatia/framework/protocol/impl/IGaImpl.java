package com.oblatia.framework.protocol.impl;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.framework.summer.Protocol;

import java.util.HashMap;

/**
 * GA entry points behind the summer key "IGa_Key": the app-create event and the daily active
 * user event.
 */
@Protocol("IGa_Key")
public class IGaImpl {
    public static final String PATH_DAU = "/dau";

    public void onAppCreate() {
        GaController.getInstance(AppContextProvider.getContext()).onAppCreate();
    }

    public void onEventDau() {
        GaController.getInstance(AppContextProvider.getContext()).trackEvent(PATH_DAU, new HashMap());
    }
}
