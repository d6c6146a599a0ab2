package com.oblatia.framework.http;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.oblatia.framework.common.UIAction;

/**
 * The action "the server wants the user to sign in": FrameworkHttpInterceptor opens the intent
 * registered for it.
 */
public class ToLoginAction implements UIAction {

    /** HTTP status and server code that mean the sign-in is missing or expired. */
    public static final int HTTP_UNAUTHORIZED = 401;
    public static final int CODE_TOKEN_INVALID = 11;

    /** Opens the sign-in screen registered in FrameworkHttpInterceptor's action map, if any. */
    @Override
    public void fire(Context context, View view) {
        Intent intent = FrameworkHttpInterceptor.getActionMap().get(ToLoginAction.class);
        if (intent != null && context != null) {
            Intent start = new Intent(intent);
            start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(start);
        }
    }
}
