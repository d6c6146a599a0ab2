package com.velnenex.ui.activity.user.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.oblatia.app.common.util.ListUtils;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.account.R;
import com.velnenex.period.base.activity.MenstrualBaseActivity;
import com.velnenex.period.base.toast.ToastHelper;
import com.velnenex.period.base.view.DymAlertDialog;
import com.velnenex.ui.activity.user.countrycode.CountryCodeActivity;
import com.velnenex.ui.activity.user.task.SendSmsCodeTask;

/**
 * 手机号注册: the phone number (with its country code) gets a registration SMS code, then
 * RegisterPhoneCodeActivity takes the code and the password. An account name and password can
 * be registered instead (RegisterActivity).
 */
public class RegisterPhoneActivity extends MenstrualBaseActivity implements View.OnClickListener {

    /**
     * sendType of SendSmsCodeTask for a registration code.
     */
    private static final int SEND_TYPE_REGISTER = 2;

    Activity mContext;
    TextView countryCodeText;
    /**
     * The country calling code, without "+".
     */
    String nationCode = "86";
    EditText phoneInput;
    Button nextButton;
    boolean phoneFilled = false;
    boolean protocolChecked = true;
    boolean phoneErrorShown = false;
    boolean exitClicked = false;

    public static void enterActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RegisterPhoneActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_register_phone;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        titleBarCommon.setTitle("手机号注册");
        titleBarCommon.setLeftButtonListener(new AgreeAndFinishClickListener(this));

        countryCodeText = (TextView) findViewById(R.id.register_phone_country_tv);
        phoneInput = (EditText) findViewById(R.id.register_phone_et);
        nextButton = (Button) findViewById(R.id.register_phone_next_btn);
        CheckBox protocolBox = (CheckBox) findViewById(R.id.register_phone_protocol_cb);

        countryCodeText.setText("中国(+" + nationCode + ")");
        countryCodeText.setOnClickListener(this);
        phoneInput.addTextChangedListener(new PhoneNumberTextWatcher(this));
        nextButton.setOnClickListener(this);
        nextButton.setEnabled(false);
        SkinManager.getInstance().setDrawable(nextButton, R.drawable.btn_noclick_press);
        findViewById(R.id.register_phone_account_tv).setOnClickListener(new OpenRegisterClickListener(this));
        findViewById(R.id.register_phone_root).setOnClickListener(new NoOpClickListener(this));

        protocolBox.setChecked(protocolChecked);
        protocolBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                protocolChecked = isChecked;
                boolean enabled = isChecked && phoneFilled;
                nextButton.setEnabled(enabled);
                SkinManager.getInstance().setDrawable(nextButton, enabled ? R.drawable.btn_red_selector : R.drawable.btn_noclick_press);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.register_phone_country_tv) {
            CountryCodeActivity.enterActivity(this, new CountryCodeSelectListener(this));
        } else if (id == R.id.register_phone_next_btn) {
            sendCode();
        }
    }

    private void sendCode() {
        String phone = phoneInput.getText().toString().trim();
        if (StringUtils.isNull(phone)) {
            ToastHelper.show(this, "请输入手机号码");
            return;
        }
        if ("86".equals(nationCode) && !ListUtils.isPhoneNumber(phone)) {
            phoneErrorShown = true;
            ToastHelper.show(this, "手机号码格式不正确");
            return;
        }
        int code;
        try {
            code = Integer.parseInt(nationCode);
        } catch (NumberFormatException e) {
            code = 86;
        }
        SendSmsCodeTask task = new SendSmsCodeTask(this);
        task.setSendParams(SEND_TYPE_REGISTER, phone, code);
        task.setCallback(new SendCodeCallback(this, phone, code));
        task.startTask(new String[]{null});
    }

    /**
     * The code could not be sent: the server's message is shown.
     */
    void onSendCodeFailed(String message) {
        ToastHelper.show(this, StringUtils.isNull(message) ? "验证码发送失败，请稍后再试" : message);
    }

    @Override
    public void onBackPressed() {
        // A typed number is not dropped without asking.
        if (!exitClicked && phoneFilled) {
            DymAlertDialog dialog = new DymAlertDialog(this, "提示", "确定放弃注册吗？");
            dialog.setOnButtonListener(new LeaveDialogListener(this));
            dialog.show();
            return;
        }
        super.onBackPressed();
    }
}
