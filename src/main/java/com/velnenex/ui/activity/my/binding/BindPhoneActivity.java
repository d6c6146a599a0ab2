/*
 * Screen for requesting an SMS verification code, either to bind a new phone number or to confirm
 * the one already bound before changing it. onCreate loads the account store, reads the
 * BindUiConfig from the intent (a nonzero "type" extra overrides its from value), finds the views,
 * sets title and tips, and wires listeners. In change mode the bound number and its nation code
 * are filled in and locked, so only the SMS button is usable. Otherwise the user types a number
 * and the button starts disabled. A tap logs a statistics event, then sends one of two LoginApi
 * requests chosen by from. An AccountEvent of type 10 or 11 reports success to the static callback
 * stored by buildIntent and closes the page.
 */
package com.velnenex.ui.activity.my.binding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.oblatia.dilutions.annotations.ActivityProtocolExtra;
import com.oblatia.framework.statistics.StatisticsHelper;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.account.R;
import com.velnenex.account.storage.AccountConfig;
import com.velnenex.period.base.activity.MenstrualBaseActivity;
import com.velnenex.period.base.toast.KeyboardUtils;
import com.velnenex.period.base.toast.ToastHelper;
import com.velnenex.ui.event.AccountEvent;
import com.velnenex.ui.activity.user.countrycode.CountryCodeActivity;
import com.velnenex.ui.activity.user.login.controller.LoginApi;
import com.velnenex.ui.activity.user.task.CodeCallback;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindPhoneActivity extends MenstrualBaseActivity implements View.OnClickListener {
    /**
     * A nonzero value replaces uiConfig.from in getIntentData; zero keeps the value carried by the
     * config.
     */
    @ActivityProtocolExtra("type")
    private int type;

    BindUiConfig uiConfig;
    /**
     * Country code without the plus sign, sent with the number in both SMS requests; in change
     * mode initTitle replaces it with the bound nation code.
     */
    String countryCode = "86";
    boolean isSending = false;
    /**
     * Attached to both statistics events in onClick; it stays null when from is neither 4 nor 0.
     */
    String countryLabel = null;
    EditText phoneInput;
    TextView countryText;
    private AccountConfig accountManager;
    /**
     * Static, so it is written by buildIntent before the activity exists and is shared by every
     * instance; onAccountEvent reads it.
     */
    private static CodeCallback pendingCallback;
    private boolean isChangePhone;
    private Button smsButton;
    private TextView tipsText;
    Activity activity;

    private TextWatcher phoneWatcher = new PhoneTextWatcher(this);

    public static void enterActivity(Context context, BindUiConfig uiConfig) {
        context.startActivity(buildIntent(context, uiConfig, null));
    }

    public static void enterActivity(Context context, BindUiConfig uiConfig, CodeCallback callback) {
        context.startActivity(buildIntent(context, uiConfig, callback));
    }

    /**
     * Both enterActivity overloads pass through here, so the overload without a callback stores
     * null and drops any callback kept from an earlier launch. NEW_TASK lets a non-Activity
     * context start the screen.
     */
    private static Intent buildIntent(Context context, BindUiConfig uiConfig, CodeCallback callback) {
        Intent intent = new Intent();
        intent.setClass(context, BindPhoneActivity.class);
        intent.putExtra("config", uiConfig);
        pendingCallback = callback;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_bindingphone_new;
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (null != intent) {
            uiConfig = (BindUiConfig) intent.getSerializableExtra("config");
            if (null == uiConfig) {
                // A missing config falls back to a default one, so later steps can read uiConfig
                // fields without null checks.
                uiConfig = new BindUiConfig();
            }
            if (this.type != 0) {
                uiConfig.from = type;
            }
            this.isChangePhone = uiConfig.isChangePhone;

            if (uiConfig.from == 4) {
                countryLabel = "更换手机号";
            } else if (uiConfig.from == 0) {
                countryLabel = "绑定新手机";
            }
        }
    }

    private void initData() {
        accountManager = AccountConfig.getInstance(this);
    }

    /**
     * Needs accountManager from initData and the views from initUI, which is why onCreate calls it
     * after both.
     */
    private void initTitle() {
        if (uiConfig.isChangePhone) {
            countryCode = accountManager.getPhoneBindingNationCode();
            setBitTitle("更换手机号");
            tipsText.setText("先通过您已经绑定的手机号获取验证码，再进行下一步操作");
            phoneInput.setText(accountManager.getPhoneBinding());
            countryText.setText("+" + countryCode);
            // Drops the country field's drawables, since setInputEnabled also disables that field
            // in change mode.
            countryText.setCompoundDrawables(null, null, null, null);
        } else {
            setBitTitle("绑定新手机");
            tipsText.setText("请输入您想要更换的新手机号码，并且点击获取验证码完成验证。");
            countryText.setText("+86");
        }
    }

    private void initUI() {
        tipsText = (TextView) findViewById(R.id.tv_bind_phone_tips);
        phoneInput = (EditText) findViewById(R.id.et_bind_phone);
        smsButton = (Button) findViewById(R.id.btn_bind_phone_sms);
        countryText = (TextView) findViewById(R.id.tv_bind_phone_country);
    }

    private void setListener() {
        smsButton.setOnClickListener(this);
        countryText.setOnClickListener(this);
        phoneInput.addTextChangedListener(phoneWatcher);
        setInputEnabled();
    }

    /**
     * In change mode the number is fixed, so only the button is enabled. In bind mode the button
     * starts disabled until setGetSimEnabled turns it on.
     */
    private void setInputEnabled() {
        if (uiConfig.isChangePhone) {
            countryText.setEnabled(false);
            phoneInput.setEnabled(false);
            smsButton.setEnabled(true);
        } else {
            countryText.setEnabled(true);
            phoneInput.setEnabled(true);
            smsButton.setEnabled(false);
        }
    }

    /**
     * Returns quietly if the button has not been looked up yet. In change mode the argument is
     * ignored and the button stays enabled.
     */
    public void setGetSimEnabled(boolean isEnable) {
        if (smsButton == null) {
            return;
        }
        if (uiConfig.isChangePhone) {
            smsButton.setEnabled(true);
        } else {
            smsButton.setEnabled(isEnable);
        }
    }


    /**
     * 关闭软键盘
     */
    public void closeSoftInput() {
        // Keyboard helper failures are only printed, so finish always goes on to super.finish.
        try {
            if (KeyboardUtils.isSoftInputShown(this)) {
                KeyboardUtils.hideSoftInput(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        closeSoftInput();
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        initData();
        getIntentData();
        initUI();
        initTitle();
        setListener();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_bind_phone_country) {
            // 切换国家
            Map<String, String> countryData = new HashMap<>();
            countryData.put("区号", countryLabel);
            StatisticsHelper.onEvent(context, "dl-qh", countryData);
            // The result of the country pick comes back through CountryCodeCallback, not through
            // an activity result.
            CountryCodeActivity.enterActivity(activity, new CountryCodeCallback(this));
        } else if (i == R.id.btn_bind_phone_sms) {
            // 获取验证码
            Map<String, String> smsData = new HashMap<>();
            smsData.put("获取验证码", countryLabel);
            StatisticsHelper.onEvent(context, "dl-hqyzm", smsData);
            // An empty number stops here with a toast, before the statistics-free request path; no
            // request is sent.
            if (StringUtils.isEmpty(phoneInput.getText().toString())) {
                ToastHelper.show(activity, " 请输入手机号码哦~");
                return;
            }

            // When from is neither 4 nor 0, a tap only logs the statistics event and sends
            // nothing.
            if (uiConfig.from == 4) {
                //手机号修改，如果isChange是true，那么则验证绑定，如果是false，分配绑定；
                String typeSend = uiConfig.isChangePhone ? "confirm" : "change";
                sendSmsWithType(typeSend);

            } else if (uiConfig.from == 0) {
                sendSmsCode();
            }

        }
    }

    /**
     * 发送验证码
     */
    private void sendSmsCode() {

        // Sends the current text and countryCode; the outcome is delivered to LoginCallback.
        LoginApi.getInstance().requestBindCode(this, phoneInput.getText().toString(), countryCode, new LoginCallback(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountEvent(AccountEvent event) {
        // Both event types tell the caller's callback of the bind and close the page.
        if (event.type == 11
                || event.type == 10) {
            // May be null when the screen was opened through the overload without a callback.
            if (pendingCallback != null) {
                pendingCallback.onSuccess("");
            }
            finish();
        }
    }

    /**
     * inviteCode carries the "confirm" or "change" type string chosen in onClick, not a code typed
     * by the user.
     */
    private void sendSmsWithType(String inviteCode) {
        LoginApi.getInstance().requestCodeWithType(this, phoneInput.getText().toString(), countryCode, inviteCode, new SendSmsCallback(this));
    }
}
