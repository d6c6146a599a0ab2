package com.velnenex.ui.activity.user.password;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.oblatia.sdk.common.http.HttpResult;
import com.velnenex.account.R;
import com.velnenex.account.api.AccountApi;
import com.velnenex.account.api2.AccountHttpManager;
import com.velnenex.period.base.activity.MenstrualBaseActivity;
import com.velnenex.period.base.toast.ToastHelper;
import com.velnenex.ui.activity.user.task.BaseHttpTask;

/**
 * Retrieves the password of an e-mail account: the server mails a reset to the address.
 */
public class FindPasswordByEmailActivity extends MenstrualBaseActivity implements View.OnClickListener {
    static final String EXTRA_TYPE = "type";

    private EditText emailInput;
    private int type;

    public static void enterActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, FindPasswordByEmailActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_find_password_email_p10;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBitTitle("找回密码");
        type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        emailInput = (EditText) findViewById(R.id.find_password_email_p10);
        Button submitButton = (Button) findViewById(R.id.find_password_submit_p10);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.find_password_submit_p10) {
            return;
        }
        final String email = emailInput.getText().toString().trim();
        if (!android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            ToastHelper.show(this, "请输入正确的邮箱地址");
            return;
        }
        new BaseHttpTask(this) {
            @Override
            protected HttpResult doInBackground(String... params) {
                return AccountApi.getInstance().retrievePasswordByEmail(context, email, type);
            }

            @Override
            protected void onPostExecute(HttpResult result) {
                super.onPostExecute(result);
                if (AccountHttpManager.isSuccess(result)) {
                    ToastHelper.show(context, "重置密码的邮件已发送，请查收");
                    finish();
                } else {
                    String message = AccountHttpManager.getErrorMessage(result);
                    ToastHelper.show(context, message == null || message.length() == 0 ? "发送失败，请稍后再试" : message);
                }
            }
        }.startTask();
    }
}
