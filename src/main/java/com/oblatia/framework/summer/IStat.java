package com.oblatia.framework.summer;

import java.util.HashMap;

/**
 * Statistics protocol (key "IStat_Key").
 */
public interface IStat {
    void onEventApm(String event, HashMap<String, Object> map);

    void onEventGa(String event, HashMap<String, Object> map);

    void onAppCreateGa();

    String getSessionId();

    void onEventUmeng(String event, HashMap<String, Object> map);
}
