/*
 * Response hook that turns server error codes into user-facing messages. afterExecute skips URLs
 * matched by UrlFilter, and also skips successful responses and bodies that are not JSON objects.
 * It then reads the JSON "code" and passes most codes to handleResponseError. That method applies
 * ErrorCodeFilter and then shows a blocking dialog, forces a logout plus a dialog, or shows a
 * toast. The response is always returned as received, and exceptions are only printed.
 */
package com.oblatia.framework.ui.http;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.app.AppManager;
import com.oblatia.framework.common.UIAction;
import com.oblatia.framework.http.FrameworkHttpInterceptor;
import com.oblatia.framework.http.ErrorCodeFilter;
import com.oblatia.framework.http.ToLoginAction;
import com.oblatia.framework.interceptor.UrlFilter;
import com.oblatia.sdk.common.http.mountain.RequestBuilder;
import com.oblatia.sdk.common.http.mountain.RequestBuilderExecutor;
import com.oblatia.sdk.common.http.mountain.Response;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.Serializable;

/**
 * 接口返回错误码时，统一提示弹框或toast
 */
public class ErrorResponseInterceptor implements RequestBuilderExecutor {


    @Override
    public int level() {
        // Returns 2 as this executor's level in the request pipeline.
        return 2;
    }

    @Override
    public RequestBuilder beforeExecute(RequestBuilder builder) {
        return builder;
    }

    @Override
    public Response afterExecute(Response response) {
        // The URL check is wrapped on its own, so a failure to read the URL still lets error
        // handling below run.
        try {
            String url = response.getRequest().getUrl().toString();
            if (UrlFilter.getInstance().matches(url)) {
                return response;
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        try {
            // Only failed responses whose non-empty body starts with "{" are parsed. Plain-text or
            // empty error bodies pass through silently.
            if (!response.isSuccessful() && !StringUtils.isEmpty(response.getBody()) && response.getBody().startsWith("{")) {
                Object object = response.getTag();
                // A Boolean true tag on the response makes it skip all handling. Any other tag, or
                // no tag, continues.
                if (object != null && object instanceof Boolean) {
                    boolean isDecode = (boolean) object;
                    if (isDecode) {
                        return response;
                    }
                }
                JSONObject jsonObject = JSON.parseObject(response.getBody());
                // 没有 code ，直接返回
                if (!jsonObject.containsKey("code")) {
                    return response;
                }
                int logicCode = jsonObject.getInteger("code");
                // Codes 412, 403 and 11111001 are deliberately ignored. Every other code,
                // including ones not known to ErrorCodeFilter, goes to handleResponseError, which
                // filters further.
                switch (logicCode) {
                    case 412:
                    case 403:
                    case 11111001:
                        // 不做处理
                        break;
                    default:
                        handleResponseError(jsonObject, logicCode, response.getRequest().getUrl().toString());
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Acts only when ErrorCodeFilter marks the code as an error, the URL is not in its string
     * filter, and the body has a "message". Otherwise nothing is shown.
     */
    private void handleResponseError(JSONObject jsonObject, int logicCode, final String url) throws ClassNotFoundException {
        if (ErrorCodeFilter.isErrorCode(logicCode)) {
            if (ErrorCodeFilter.containsStringFilter(url)) {
                return;
            }
            if (jsonObject.containsKey("message")) {
                String msg = jsonObject.getString("message");
                // Codes 5, 6 and 401 open a dialog with isCancel false. Code 7 opens one with
                // isCancel true. Any other error code gets a toast instead.
                switch (logicCode) {
                    case 5:
                    case 6:
                    case 401:
                        showAlertDialog(msg);
                        break;
                    case 7://强制用户下线
                        // The Intent registered for ToLoginAction gets the logic code added, and
                        // its "LogoutRunnable" extra is fired when it is a UIAction. This runs
                        // before the dialog opens, so logout happens even if the dialog fails to
                        // start.
                        Object object = FrameworkHttpInterceptor.getActionMap().get(ToLoginAction.class);
                        if (object != null && object instanceof Intent) {
                            Intent intent = (Intent) object;
                            intent.putExtra("http_logic_code", logicCode);
                            Serializable s = intent.getSerializableExtra("LogoutRunnable");
                            if (s != null && s instanceof UIAction) {
                                ((UIAction) s).fire(AppContextProvider.getContext(), null);
                            }

                        }
                        startAlertDialog(msg, true);
                        break;
                    default:
                        AppManager.getInstance().showToastAction(AppContextProvider.getContext(), msg);
                }
            }
        }
    }

    private void showAlertDialog(String msg) throws ClassNotFoundException {
        startAlertDialog(msg, false);
    }

    /**
     * Throws ClassNotFoundException when the dialog activity class cannot be loaded, and nothing
     * is shown in that case.
     */
    private void startAlertDialog(String msg, boolean isCancel) throws ClassNotFoundException {
        Class cls = Class.forName("com.velnenex.framework.ui.base.AlertDialogActivity");
        Intent intent = new Intent(AppContextProvider.getContext(), cls);
        // NEW_TASK is required because the activity is started from the application context, not
        // from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A ToLoginAction is attached only when one is registered in the action map. Otherwise the
        // dialog opens without it and an error is logged.
        if (FrameworkHttpInterceptor.getActionMap().get(ToLoginAction.class) != null) {
            intent.putExtra("action", new ToLoginAction());
        } else {
            LogUtils.logError("get Intent is null!! cannot process ERROR_TOKEN !");
        }
        intent.putExtra("isCancel", isCancel);
        intent.putExtra("msg", msg);
        AppContextProvider.getContext().startActivity(intent);
    }
}
