package com.velnenex.ui.activity.user.password;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.velnenex.account.R;
import com.velnenex.period.base.activity.MenstrualBaseActivity;
import com.velnenex.period.base.toast.ToastHelper;
import com.velnenex.ui.activity.user.register.RegisterPhoneCodeActivity;
import com.velnenex.ui.activity.user.task.CodeCallback;
import com.velnenex.ui.activity.user.task.SendSmsCodeTask;

/**
 * Retrieves the password of a phone account: the user enters the phone, an SMS code is sent to
 * it, and the code page (RegisterPhoneCodeActivity with type 1) sets the new password.
 */
public class FindPasswordByPhoneActivity extends MenstrualBaseActivity implements View.OnClickListener {
    /** The code page's type for a password change; 2 would register. */
    static final int TYPE_CHANGE_PASSWORD = 1;
    /** sendType of SendSmsCodeTask for a code that is not a registration code. */
    static final int SEND_TYPE_CODE = 1;
    static final int NATION_CODE_CHINA = 86;

    private EditText phoneInput;

    public static void enterActivity(Activity activity) {
        Intent intent = new Intent(activity, FindPasswordByPhoneActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_find_password_phone_p10;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBitTitle("找回密码");
        phoneInput = (EditText) findViewById(R.id.find_password_phone_p10);
        Button sendButton = (Button) findViewById(R.id.find_password_send_p10);
        sendButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.find_password_send_p10) {
            return;
        }
        final String phone = phoneInput.getText().toString().trim();
        if (phone.length() != 11) {
            ToastHelper.show(this, "请输入正确的手机号码");
            return;
        }
        final Activity activity = this;
        SendSmsCodeTask task = new SendSmsCodeTask(this);
        task.setSendParams(SEND_TYPE_CODE, phone, NATION_CODE_CHINA);
        task.setCallback(new CodeCallback() {
            @Override
            public void onSuccess(Object result) {
                int time = result instanceof Integer ? (Integer) result : 0;
                RegisterPhoneCodeActivity.enterActivity(activity, phone, time, NATION_CODE_CHINA, TYPE_CHANGE_PASSWORD);
                finish();
            }

            @Override
            public void onFailure(String msg) {
                if (msg != null && msg.length() > 0) {
                    ToastHelper.show(activity, msg);
                }
            }
        });
        task.startTask(new String[]{null});
    }
}
