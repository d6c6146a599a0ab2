package com.velnenex.period.base.event;

/**
 * Posted when the account's token changes validity: invalid true means it must sign in again.
 */
public class TokenInvalidEvent {
    public final boolean invalid;

    public TokenInvalidEvent(boolean invalid) {
        this.invalid = invalid;
    }
}
