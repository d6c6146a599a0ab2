package com.oblatia.framework.statistics;

import java.util.Map;

/**
 * Told of the events that GaController forwards (owner, event, extras, content).
 */
public class GaListener {
    public void onEvent(String owner, String event, Map<String, String> ext, String content) {
    }
}
