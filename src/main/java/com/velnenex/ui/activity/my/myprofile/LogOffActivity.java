/*
 * Lets the user request deletion of their account. A click on the button checks the network and
 * shows a confirmation dialog, and startSubmit then shows a loading dialog and runs LogOffTask in
 * the background. The isLoggingOff flag is set when the task starts and cleared in onPostExecute
 * or onCancelled, and doLogOff checks it so that a second submission cannot start while one is
 * running. progressDialog is shared by the activity and the task, and each outcome path dismisses
 * it. On success the screen shows a toast and closes; on failure it shows the server's error
 * message, or a generic one.
 */
package com.velnenex.ui.activity.my.myprofile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.oblatia.framework.ui.widgets.dialog.DialogUtils;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.account.R;
import com.velnenex.account.api.AccountApi;
import com.velnenex.period.base.activity.MenstrualBaseActivity;
import com.velnenex.period.base.toast.ToastHelper;
import com.velnenex.period.base.view.DymAlertDialog;
import com.velnenex.ui.activity.user.task.AsyncTaskParallel;

public class LogOffActivity extends MenstrualBaseActivity implements View.OnClickListener {

    private Button logOffButton;
    /**
     * Set true in onPreExecute and false in onPostExecute or onCancelled; doLogOff reads it to
     * turn away repeat submissions.
     */
    boolean isLoggingOff;//提交中
    LogOffTask logOffTask;
    /**
     * Stays null until the first submission, and startSubmit replaces it each time, so every
     * dismissal checks for null first.
     */
    private DialogUtils progressDialog;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.log_off_btn) {
            // The network is checked before the confirmation dialog is built, so a user who is
            // offline only sees a toast.
            if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                ToastHelper.showToast(this, getString(R.string.network_broken));
                return;
            }
            showLogOffConfirm();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        initLogic();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LogOffActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity, such as
        // the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void initUI() {
        titleBarCommon.setTitle("注销帐号");
        logOffButton = (Button) findViewById(R.id.log_off_btn);
        logOffButton.setOnClickListener(this);
    }

    private void initLogic() {

    }

    private void showLogOffConfirm() {
        try {
            DymAlertDialog dialog = new DymAlertDialog(this, null, "帐号注销是不可恢复的操作，所有的数据将被删除，请确认是本人操作，您确定要注销当前帐号吗？");
            dialog.setPositiveButtonText("注销");
            dialog.setNegativeButtonText("取消");
            dialog.setPositiveButtonTextColor(Color.parseColor("#FF484848"));
            dialog.setNegativeButtonTextColor(Color.parseColor("#FF484848"));
            // Touching outside the dialog does not close it, so the user must press one of the two
            // buttons.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnButtonClickListener(new LogOffConfirmListener(this));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void startSubmit() {
        progressDialog = new DialogUtils();
        // The loading dialog is shown before doLogOff runs its guard, so a rejected repeat
        // submission closes the dialog that was just opened.
        progressDialog.showLoading(this, "提交中", new LogOffLoadingListener(this));
        doLogOff();
    }

    private void doLogOff() {
        try {
            // For example, a second confirmation while the first task is still running logs a
            // message, dismisses the loading dialog and returns without creating a task.
            if (isLoggingOff) {
                LogUtils.logInfoFormatted("LgActivity", "正在提交中");
                if (progressDialog != null) {
                    progressDialog.dismissLoading(LogOffActivity.this);
                }
                return;
            }
            // The empty account name and the value 2 are stored in the task and passed unchanged
            // to the API call in doInBackground.
            logOffTask = new LogOffTask("", 2);
            if (logOffTask != null) {
                logOffTask.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (progressDialog != null) {
                progressDialog.dismissLoading(LogOffActivity.this);
            }
        }
    }


    class LogOffTask extends AsyncTaskParallel<Void, Void, Object> {
        private String accountName;
        private int type;


        public LogOffTask(String accountName, int type) {
            this.accountName = accountName;
            this.type = type;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Clearing the flag on cancel lets the user submit again.
            isLoggingOff = false;
        }

        @Override
        protected void onPostExecute(Object httpResult) {
            super.onPostExecute(httpResult);
            try {
                HttpResult result = (HttpResult) httpResult;
                // The flag is cleared before the success and failure branches, so either outcome
                // allows a later retry.
                isLoggingOff = false;
                if (result != null && result.isSuccess()) {
                    if (progressDialog != null) {
                        progressDialog.dismissLoading(LogOffActivity.this);
                    }
                    ToastHelper.showToast(getApplicationContext(), "注销申请已提交，西柚会尽快回复你哦~");
                    // The screen closes only on success, so after a failure the user stays here
                    // and can try again.
                    LogOffActivity.this.finish();
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismissLoading(LogOffActivity.this);
                    }
                    // A null result gives an empty message, so the generic failure toast is shown;
                    // a result whose error message is blank also falls back to it.
                    String error = (result != null) ? result.getErrorMessage() : "";
                    if (StringUtils.isBlank(error)) {
                        ToastHelper.showToast(getApplicationContext(), "提交失败");
                    } else {
                        ToastHelper.showToast(getApplicationContext(), error);
                    }
                    if (progressDialog != null) {
                        progressDialog.dismissLoading(LogOffActivity.this);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (progressDialog != null) {
                    progressDialog.dismissLoading(LogOffActivity.this);
                }
            }


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Marks a request as in flight; doLogOff rejects new submissions until onPostExecute
            // or onCancelled clears this.
            isLoggingOff = true;
        }

        @Override
        protected Object doInBackground(Void... voids) {
            // Returned as Object; onPostExecute casts it to HttpResult, and any exception in that
            // handling is caught there, which also dismisses the dialog.
            return AccountApi.initJoinPoints().submitFeedback(getApplicationContext(), accountName, type);

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.log_off_layout;
    }
}
