package com.velnenex.ui.event;

/**
 * The account's bindings changed; the account pages reload them.
 */
public class AccountChangedEvent {
}
