package com.velnenex.ui.legacy;

/**
 * Posted when the account's token changed after a login. type is the token kind (2: a login);
 * cycleState is 0 for the same user, 1 for a switched user, 2 for a new login without data.
 */
public class TokenEvent {
    public final int type;
    public final int cycleState;

    public TokenEvent(int type, int cycleState) {
        this.type = type;
        this.cycleState = cycleState;
    }
}
