package com.velnenex.ui.activity.user.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.oblatia.sdk.core.StringUtils;
import com.velnenex.account.R;
import com.velnenex.account.check.PasswordChecker;
import com.velnenex.period.base.activity.MenstrualBaseActivity;
import com.velnenex.period.base.toast.ToastHelper;
import com.velnenex.ui.activity.user.task.EmailRegisterTask;

/**
 * 账号注册: an e-mail account and its password. The screen closes when the registration (which
 * also signs the user in) succeeds.
 */
public class RegisterActivity extends MenstrualBaseActivity {

    EditText accountInput;
    EditText passwordInput;
    boolean exitClicked = false;

    public static void enterActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RegisterActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_register;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBarCommon.setTitle("账号注册");
        titleBarCommon.setLeftButtonListener(new ExitOnClickListener(this));
        accountInput = (EditText) findViewById(R.id.register_account_et);
        passwordInput = (EditText) findViewById(R.id.register_password_et);
        accountInput.setOnKeyListener(new EnterClearFocusKeyListener(this));
        passwordInput.setOnKeyListener(new EnterSubmitKeyListener(this));
        findViewById(R.id.register_submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Checks the account (an e-mail address) and the password, then registers.
     */
    void submit() {
        String account = accountInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        if (StringUtils.isNull(account)) {
            ToastHelper.show(this, "请输入邮箱");
            return;
        }
        if (!android.util.Patterns.EMAIL_ADDRESS.matcher(account).matches()) {
            ToastHelper.show(this, "邮箱格式不正确");
            return;
        }
        if (!PasswordChecker.isValid(this, password, true)) {
            return;
        }
        EmailRegisterTask task = new EmailRegisterTask(this);
        task.setCallback(new FinishOnSuccessCallback(this));
        task.startTask(account, password);
    }
}
