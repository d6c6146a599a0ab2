package com.oblatia.app.common.event;

import java.util.Map;

/**
 * Posted on the event bus after a login: how many records the sync will bring, by kind.
 */
public class SyncCountEvent {
    private final Map<String, Long> countMap;

    public SyncCountEvent(Map<String, Long> countMap) {
        this.countMap = countMap;
    }

    public Map<String, Long> getCountMap() {
        return countMap;
    }
}
