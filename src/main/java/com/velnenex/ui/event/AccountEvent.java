package com.velnenex.ui.event;

/**
 * An account change for the account pages: type (also readable as what) says what happened, e.g.
 * 1 a third-party login, 9 a third-party account bound (data: the Token), 10 and 11 a phone bind
 * step, 12 and 13 further bind results; data carries the details.
 */
public class AccountEvent {
    public final int type;
    public final int what;
    public final Object data;

    public AccountEvent(int type) {
        this(type, null);
    }

    public AccountEvent(int type, Object data) {
        this.type = type;
        this.what = type;
        this.data = data;
    }
}
