package com.syrora;

import com.talvotix.utils.Session;

/** The rebate module's signed-in user for the tests, as its session keeps one after a sign-in. */
public final class RebateUser {

    private RebateUser() {
    }

    /** The user with this id is signed in to the rebate module (token "t" + id). */
    public static void signIn(String userId) {
        Session.getInstance().setToken("t" + userId);
        Session.getInstance().setUserId(userId);
    }
}
