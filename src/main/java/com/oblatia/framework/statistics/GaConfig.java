package com.oblatia.framework.statistics;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Switches of the GA statistics: on/off, and whether events are kept and sent in batches
 * (batchSize at a time) or sent one by one.
 */
public class GaConfig {

    /** Page labels that produce no event. */
    public static final Set<String> blockedLabels = ConcurrentHashMap.newKeySet();

    public boolean enabled = true;
    public boolean batch = true;
    public int batchSize = 20;
    /** The server switch ("door") that stops device-location collection. */
    public boolean doorClosed = false;
}
