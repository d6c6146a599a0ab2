package com.velnenex.ui.activity.user.controller;

import android.content.Context;
import android.content.Intent;

import com.velnenex.account.storage.AccountConfig;
import com.velnenex.ui.activity.user.login.LoginActivity;

/**
 * The app's view of the signed-in account: the user ids and tokens kept by the account stores,
 * and what happens when the server says the login has expired.
 */
public class LoginManager {
    private static LoginManager instance;
    private Context appContext;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public boolean isLogin() {
        return UserController.getInstance().isLogin();
    }

    /**
     * The id of the current user: the account's id when logged in, else the guest (virtual) id; 0
     * when there is neither.
     */
    public int getUserId(Context context) {
        return UserController.getInstance().getUserIdentity(context);
    }

    /**
     * The account's id; 0 for a guest.
     */
    public int getRealUserId(Context context) {
        return UserController.getInstance().getPrimaryUid(context);
    }

    public String getRealToken(Context context) {
        return AccountConfig.getInstance(context).getIdToken();
    }

    public String getVirtualToken(Context context) {
        return AccountConfig.getInstance(context).getIdVirtualToken();
    }

    public String getNickname(Context context) {
        return UserController.getInstance().getNickname(context);
    }

    /**
     * The server refused the token: the account is logged out and the login page opens.
     */
    public void handleLoginExpired(Context context) {
        Context ctx = context != null ? context.getApplicationContext() : appContext;
        UserController.getInstance().logout(ctx);
        Intent intent = LoginActivity.getIntent(ctx, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }
}
