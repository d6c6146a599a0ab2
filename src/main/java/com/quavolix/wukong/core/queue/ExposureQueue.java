package com.quavolix.wukong.core.queue;

import com.quavolix.wukong.analytics.entity.BiEntity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The entities of one page, keyed by their entity id. Adding an entity with an id already present
 * replaces the old one.
 */
public class ExposureQueue {
    private final Map<String, BiEntity> entries = new ConcurrentHashMap<>();

    public void add(BiEntity entity) {
        if (entity == null || entity.entityId == null) {
            return;
        }
        entries.put(entity.entityId, entity);
    }

    public void update(BiEntity entity) {
        add(entity);
    }

    public boolean contains(String entityId) {
        return entityId != null && entries.containsKey(entityId);
    }

    public Map<String, BiEntity> getEntries() {
        return entries;
    }
}
