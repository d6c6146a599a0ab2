package com.velnenex.ui.activity.user.task;

import android.app.Activity;
import android.content.Context;

import com.oblatia.app.common.model.LoginResultListener;
import com.oblatia.framework.ui.widgets.dialog.DialogUtils;
import com.oblatia.sdk.common.http.HttpResult;

import java.util.HashMap;

/**
 * An account request started from a page: the subclasses show a loading dialog before the request
 * and this base closes it when the request ends. The result goes to the CodeCallback, and a login
 * that the request completes goes to the login listener.
 */
public abstract class BaseHttpTask extends AsyncTaskParallel<String, Void, HttpResult> {
    protected Activity activity;
    protected Context context;
    protected CodeCallback callback = new CodeCallback();
    protected int loginSource;
    protected LoginResultListener loginListener;
    protected HashMap loginExtra = new HashMap();

    public BaseHttpTask(Activity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
    }

    public void setCallback(CodeCallback callback) {
        this.callback = callback != null ? callback : new CodeCallback();
    }

    public void setLoginParams(int loginSource, LoginResultListener loginListener, HashMap loginExtra) {
        this.loginSource = loginSource;
        this.loginListener = loginListener;
        if (loginExtra != null) {
            this.loginExtra = loginExtra;
        }
    }

    /**
     * Starts the request on the shared pool; params reach doInBackground.
     */
    public void startTask(String... params) {
        executeParallel(params);
    }

    /**
     * The subclasses send their request here after calling super.
     */
    @Override
    protected HttpResult doInBackground(String... params) {
        return null;
    }

    @Override
    protected void onPostExecute(HttpResult result) {
        super.onPostExecute(result);
        DialogUtils.dismissLoadingDialog(activity);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        DialogUtils.dismissLoadingDialog(activity);
    }
}
