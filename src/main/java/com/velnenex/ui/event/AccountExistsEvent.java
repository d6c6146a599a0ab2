package com.velnenex.ui.event;

/**
 * The phone number to bind already belongs to another account.
 */
public class AccountExistsEvent {
}
