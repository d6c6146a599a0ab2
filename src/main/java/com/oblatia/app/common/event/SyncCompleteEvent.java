package com.oblatia.app.common.event;

/**
 * Posted on the event bus: a sync finished.
 */
public class SyncCompleteEvent {
}
