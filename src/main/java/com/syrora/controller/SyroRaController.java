package com.syrora.controller;

import com.syrora.relation.CommonParams;

/**
 * What the app's requests take from the rebate pages: the access info and the Taobao access
 * token that go into the access headers.
 */
public class SyroRaController {

    private static volatile SyroRaController instance;

    public static SyroRaController getInstance() {
        if (instance == null) {
            synchronized (SyroRaController.class) {
                if (instance == null) {
                    instance = new SyroRaController();
                }
            }
        }
        return instance;
    }

    public String getAccessInfo() {
        return CommonParams.getInstance().getAccessInfo();
    }

    public String getAccessToken() {
        return CommonParams.getInstance().getAccessToken();
    }
}
