package com.oblatia.framework.http;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.Interceptor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Turns server answers into app actions: a request to one of the app's servers that comes back
 * "not signed in" (HTTP 401, or code ToLoginAction.CODE_TOKEN_INVALID) opens the intent
 * registered for ToLoginAction (the sign-in screen).
 */
public class FrameworkHttpInterceptor extends Interceptor.HttpInterceptor {

    private static final Map<Class<?>, Intent> actionMap = new ConcurrentHashMap<>();
    private final Context context;

    public FrameworkHttpInterceptor(Context context) {
        this.context = context;
    }

    public static Map<Class<?>, Intent> getActionMap() {
        return actionMap;
    }

    @Override
    public HttpResult afterExecute(RequestInfo info, HttpResult result) {
        if (result == null || info == null || !DomainManager.getInstance().isTrustedDomain(info.url)) {
            return result;
        }
        if (result.getStatusCode() == ToLoginAction.HTTP_UNAUTHORIZED
                || (!result.isSuccess() && result.getCode() == ToLoginAction.CODE_TOKEN_INVALID)) {
            Intent intent = actionMap.get(ToLoginAction.class);
            if (intent != null && context != null) {
                try {
                    Intent start = new Intent(intent);
                    start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(start);
                } catch (Exception e) {
                    Log.w("FrameworkHttp", "cannot open sign-in: " + e);
                }
            }
        }
        return result;
    }

    @Override
    public int level() {
        return -50;
    }
}
