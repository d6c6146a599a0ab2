package com.velnenex.event;

/**
 * The network came back or went away; pages waiting on the network retry.
 */
public class NetworkChangeEvent {
}
