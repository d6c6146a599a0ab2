package com.oblatia.framework.protocol.impl;

import android.content.Context;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.framework.statistics.apm.controller.SessionCreator;
import com.oblatia.framework.summer.IStat;
import com.oblatia.framework.summer.Protocol;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Statistics behind the summer key "IStat_Key": GA events go to GaController, Umeng events to
 * MobclickAgent.
 */
@Protocol("IStat_Key")
public class IStatImpl implements IStat {

    private Context context() {
        return AppContextProvider.getContext();
    }

    @Override
    public void onEventApm(String event, HashMap<String, Object> map) {
        GaController.getInstance(context()).trackEvent(event, map);
    }

    @Override
    public void onEventGa(String event, HashMap<String, Object> map) {
        GaController.getInstance(context()).trackEvent(event, map);
    }

    @Override
    public void onAppCreateGa() {
        GaController.getInstance(context()).onAppCreate();
    }

    @Override
    public String getSessionId() {
        return String.valueOf(SessionCreator.getInstance().getSessionId());
    }

    @Override
    public void onEventUmeng(String event, HashMap<String, Object> map) {
        Map<String, String> values = new HashMap<>();
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                values.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        MobclickAgent.onEvent(context(), event, values);
    }
}
