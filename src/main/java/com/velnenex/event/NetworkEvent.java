package com.velnenex.event;

/**
 * Posted by NetworkChangeReceiver when the connectivity changed.
 */
public class NetworkEvent {
}
