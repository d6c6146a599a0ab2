package com.velnenex.ui.activity.user.controller;

import android.content.Context;

/**
 * The account state that the setting pages and the account requests ask about.
 */
public class UserActionManager {

    private static UserActionManager instance;

    public static synchronized UserActionManager getInstance() {
        if (instance == null) {
            instance = new UserActionManager();
        }
        return instance;
    }

    /**
     * Whether a real account (not a guest) is signed in.
     */
    public boolean isLoggedIn(Context context) {
        return UserController.getInstance().isLoggedIn(context);
    }

    /**
     * Whether the request that signs in or registers should carry "changeid": the user is a guest
     * (a guest id and no account), whose records go over to the account.
     */
    public boolean checkChangeId(Context context) {
        return UserController.getInstance().isGuest(context);
    }
}
