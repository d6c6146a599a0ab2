package com.velnenex.ui.event;

/**
 * A phone bind failed; the code entry is cleared.
 */
public class BindFailEvent {
}
