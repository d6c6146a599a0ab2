/*
 * Stand-in for the Alibaba Baichuan trade / login SDK, which no registry serves. Sign-in and
 * authorization are not available here (they report failure); trade pages open as plain web
 * links (the SDK's H5 degrade).
 */
package com.alibaba.alibcprotocol.param;

import java.util.HashMap;
import java.util.Map;

public class AlibcTaokeParams {
    public String pid;
    public String relationId;
    public String materialSourceUrl;
    public Map<String, String> extParams = new HashMap<>();

    public AlibcTaokeParams(String pid) {
        this.pid = pid;
    }
}
