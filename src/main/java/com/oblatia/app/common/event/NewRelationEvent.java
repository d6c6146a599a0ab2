package com.oblatia.app.common.event;

/**
 * Posted on the EventBus when the user's relations (follows, friends) changed; the message list
 * reloads on it.
 */
public class NewRelationEvent {
}
