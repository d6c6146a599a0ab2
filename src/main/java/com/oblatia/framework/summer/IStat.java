package com.oblatia.framework.summer;

import java.util.HashMap;

/**
 * Statistics protocol (key "IStat_Key").
 */
public interface IStat {
    void onEventApm(String str, HashMap<String, Object> map);

    void onEventGa(String str, HashMap<String, Object> map);

    void onAppCreateGa();

    String getSessionId();

    void onEventUmeng(String str, HashMap<String, Object> map);
}
