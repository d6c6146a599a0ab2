/*
 * Stand-in for the Alibaba Baichuan trade / login SDK, which no registry serves. Sign-in and
 * authorization are not available here (they report failure); trade pages open as plain web
 * links (the SDK's H5 degrade).
 */
package com.alibaba.alibcprotocol.param;

import java.util.Map;

public class AlibcBizParams {
    private String id;
    private Map<String, String> extParams;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Map<String, String> getExtParams() {
        return extParams;
    }

    public void setExtParams(Map<String, String> extParams) {
        this.extParams = extParams;
    }
}
