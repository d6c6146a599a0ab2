package com.oblatia.framework.http.host;

import java.util.Map;

/**
 * Fills the host table for each environment: key = the production URL prefix the code names,
 * value = the host to use.
 */
public interface IHostImpl {
    void initAllBefore(Map<String, String> map);

    void initTestHost(Map<String, String> map);

    void initTestQaHost(Map<String, String> map);

    void initDevHost(Map<String, String> map);

    void initProductHost(Map<String, String> map);

    void initPreProductHost(Map<String, String> map);

    void initAllAfter(Map<String, String> map);
}
