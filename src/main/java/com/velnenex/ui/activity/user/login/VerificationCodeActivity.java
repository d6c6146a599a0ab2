/*
 * Handles entry of a six-digit SMS code for three flows chosen by bindConfig.from: 7 (titled
 * login), 4 (change phone) and 0 (bind a new phone). onCreate reads the intent, binds the views
 * and then creates CodeTimerHelper; onResume resumes it and onDestroy releases it and removes the
 * countdown runnable. Submitting runs a task that depends on the flow, and resend asks LoginApi
 * for a code with a type or endpoint that also depends on the flow. Results come back through
 * callbacks and EventBus events: AccountEvent types 10 and 11 open result dialogs, and
 * BindFailEvent clears the entered code. Back presses open a confirmation dialog instead of
 * leaving at once.
 */
package com.velnenex.ui.activity.user.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.framework.statistics.StatisticsHelper;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.account.R;
import com.velnenex.period.base.activity.MenstrualBaseActivity;
import com.velnenex.period.base.toast.KeyboardUtils;
import com.velnenex.period.base.view.DymAlertDialog;
import com.velnenex.period.base.view.VerificationCodeView;
import com.velnenex.ui.activity.my.binding.BindUiConfig;
import com.velnenex.ui.activity.user.login.manager.CodeTimerHelper;
import com.velnenex.ui.activity.user.login.controller.LoginApi;
import com.velnenex.ui.activity.user.task.BindPhoneCodeTask;
import com.velnenex.ui.activity.user.task.BindPhoneTask;
import com.velnenex.ui.activity.user.task.BindTask;
import com.velnenex.ui.activity.user.task.VerifyCodeLoginTask;
import com.velnenex.ui.event.AccountEvent;
import com.velnenex.ui.event.BindFailEvent;
import com.velnenex.ui.event.SoftInputEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VerificationCodeActivity extends MenstrualBaseActivity implements View.OnClickListener {
    private static final String TAG = "VerificationCodeActivity";
    private LinearLayout bindLayout;
    private TextView bindCountryCodeText;
    private TextView bindPhoneText;
    BindUiConfig bindConfig;
    private CodeTimerHelper codeTimerHelper;
    VerificationCodeView codeView;
    /**
     * Taken from the intent's "countryCode" extra and shown after a "+" in the sent-to text.
     */
    String countryCode;
    TextView getCodeButton;
    private LinearLayout loginLayout;
    private TextView loginCountryCodeText;
    private TextView loginPhoneText;
    String phoneNumber;
    private TextView timerText;
    Button verifyButton;
    /**
     * Compared with "" and with length 6 on submit.
     */
    String inputCode = "";
    /**
     * Overwritten by bindConfig.lastTime in parseIntent.
     */
    int lastTime = 60;
    /**
     * While true, setGetSimEnabled ignores requests to enable the resend button.
     */
    boolean isCounting = false;
    boolean resendClicked = false;
    String pageStatName = null;
    /**
     * Posted on getCodeButton in initUI and removed from it in onDestroy.
     */
    Runnable codeCountdownTask = new CodeCountdownRunnable(this);
    VerifyCodeLoginTask loginTask;
    BindPhoneCodeTask bindTask;
    BindPhoneTask changePhoneTask;

    public static void enterActivity(Context context, String countryCode, String phoneCode, BindUiConfig config) {
        Intent intent = new Intent();
        intent.setClass(context, VerificationCodeActivity.class);
        intent.putExtra("countryCode", countryCode);
        intent.putExtra("phoneCode", phoneCode);
        intent.putExtra("config", config);
        // NEW_TASK lets a non-Activity context start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void initData() {
        this.codeTimerHelper = new CodeTimerHelper(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_login_verification_code;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountEvent(AccountEvent accountEvent) {
        int type = accountEvent.type;
        // Type 10 reports a bind success and type 11 a changed phone number; other types are
        // ignored.
        if (type == 10) {
            showResultDialog("绑定手机号成功", "");
        } else if (type == 11) {
            showResultDialog("绑定手机号修改成功", "您可以通过新手机号登录示例应用，旧手机号将会失效");
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish directly; LeaveDialogListener handles the choice.
        showLeaveDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClearVerifyEvent(BindFailEvent bindFailEvent) {
        VerificationCodeView verificationCodeView = this.codeView;
        if (verificationCodeView != null) {
            verificationCodeView.setText("");
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_vercode_login) {
            Map<String, String> eventParams = new HashMap<>();
            // The key is a fixed label and the value is the flow's page name, which stays null for
            // any from value other than 4, 0 or 7.
            eventParams.put("登录", this.pageStatName);
            StatisticsHelper.onEvent(this.context, "yzm-dl", eventParams);
            // The phone is checked before the code, and the code must be exactly six characters.
            // For example, "12345" gets the wrong-code toast.
            if (StringUtils.isEmpty(this.phoneNumber)) {
                ToastUtils.showToast(this, " 请输入手机号码哦~");
            } else if (this.inputCode.equals("")) {
                ToastUtils.showToast(this, "请输入验证码~");
            } else if (this.inputCode.length() != 6) {
                ToastUtils.showToast(this, "请输入正确的验证码");
            } else {
                // After validation, from values other than 7, 4 and 0 start no task.
                int from = this.bindConfig.from;
                if (from == 7) {
                    this.loginTask = new VerifyCodeLoginTask(this);
                    this.loginTask.execute(new String[]{this.phoneNumber, this.inputCode, this.countryCode});
                } else if (from == 4) {
                    this.changePhoneTask = new BindPhoneTask(this);
                    // Five string arguments: phone, code, country code, ticket, and isChangePhone
                    // as "true" or "false".
                    this.changePhoneTask.execute(new String[]{this.phoneNumber, this.inputCode, this.countryCode, this.bindConfig.ticket, String.valueOf(this.bindConfig.isChangePhone)});
                } else if (from == 0) {
                    BindTask task = new BindTask(this);
                    task.doubleValidate = this.bindConfig.isDoubleValidate;
                    task.phone = this.phoneNumber;
                    // A null or non-numeric country code makes parseInt throw
                    // NumberFormatException here.
                    task.areaCode = Integer.parseInt(this.countryCode);
                    task.verifyCode = this.inputCode;
                    task.ticket = this.bindConfig.ticket;
                    // BindTask receives its inputs through the fields above, so it is run with an
                    // empty argument array.
                    task.execute(new String[0]);
                }
            }
        } else if (id == R.id.tv_vercode_get_code) {
            Map<String, String> eventParams = new HashMap<>();
            eventParams.put("重新获取验证码", this.pageStatName);
            StatisticsHelper.onEvent(this.context, "yzm-cxhq", eventParams);
            // Set before the request, marking that this send came from the resend button.
            this.resendClicked = true;
            sendCodeByType();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // parseIntent must run first, because initUI reads countryCode and phoneNumber and
        // setupTitle reads bindConfig.
        parseIntent();
        initUI();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on initData having created the helper in onCreate.
        this.codeTimerHelper.release();
        this.getCodeButton.removeCallbacks(this.codeCountdownTask);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.codeTimerHelper.resume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSoftInputEvent(SoftInputEvent softInputEvent) {
        try {
            // Only type 1 hides the keyboard, and only if it is showing; any exception is printed
            // and swallowed.
            if (softInputEvent != null && softInputEvent.type == 1 && this.mActivity != null) {
                if (KeyboardUtils.isSoftInputShown(this.mActivity)) {
                    KeyboardUtils.hideSoftInput(this.mActivity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setGetSimEnabled(boolean enabled, int seconds) {
        // Enabling is ignored while isCounting. Seconds of -1 keeps the previous seconds text;
        // otherwise 42 shows "(42s)".
        if (this.getCodeButton != null && this.timerText != null && (!enabled || !this.isCounting)) {
            if (enabled) {
                this.timerText.setVisibility(View.GONE);
            } else {
                // For example, seconds 42 shows "(42s)".
                if (seconds != -1) {
                    this.timerText.setText("(" + seconds + "s)");
                }
                this.timerText.setVisibility(View.VISIBLE);
            }
            this.getCodeButton.setEnabled(enabled);
        }
    }

    final void showLeaveDialog() {
        // A new dialog is built on every call.
        DymAlertDialog dymAlertDialog = new DymAlertDialog(this, "提示", "验证码短信可能略有延迟，确定返回并重新开始？");
        dymAlertDialog.setRightText("返回");
        dymAlertDialog.setLeftText("等待");
        dymAlertDialog.setClickListener(new LeaveDialogListener(this, dymAlertDialog));
        dymAlertDialog.show();
    }

    private void requestVerifyCode() {
        LoginApi.getInstance().requestBindCode(this, this.phoneNumber, this.countryCode, new VerifyCodeCallback(this));
    }

    private void sendCodeByType() {
        int from = this.bindConfig.from;
        if (from == 7) {
            requestCodeWithType("verify_code_login");
        } else if (from == 4) {
            // When isChangePhone is true the type is "confirm", otherwise "change".
            requestCodeWithType(this.bindConfig.isChangePhone ? "confirm" : "change");
        } else if (from == 0) {
            requestVerifyCode();
        }
    }

    private void parseIntent() {
        Intent intent = getIntent();
        this.countryCode = intent.getStringExtra("countryCode");
        this.phoneNumber = intent.getStringExtra("phoneCode");
        this.bindConfig = (BindUiConfig) intent.getSerializableExtra("config");
        // Reads bindConfig at once, so a missing "config" extra throws NullPointerException here.
        this.lastTime = this.bindConfig.lastTime;
        int from = this.bindConfig.from;
        if (from == 4) {
            this.pageStatName = "更换手机号";
        } else if (from == 0) {
            this.pageStatName = "绑定新手机";
        } else if (from == 7) {
            this.pageStatName = "登录";
        }
    }

    private void initUI() {
        this.bindLayout = (LinearLayout) findViewById(R.id.ll_vercode_type_bind);
        this.bindCountryCodeText = (TextView) findViewById(R.id.tv_country_code_bind);
        this.bindPhoneText = (TextView) findViewById(R.id.tv_phone_bind);
        this.loginLayout = (LinearLayout) findViewById(R.id.ll_vercode_type_login);
        this.loginCountryCodeText = (TextView) findViewById(R.id.tv_vercode_country_code);
        this.loginPhoneText = (TextView) findViewById(R.id.tv_vercode_phone);
        this.getCodeButton = (TextView) findViewById(R.id.tv_vercode_get_code);
        this.verifyButton = (Button) findViewById(R.id.btn_vercode_login);
        this.timerText = (TextView) findViewById(R.id.tv_vercode_timer);
        // The first countdown tick runs one second after the views are bound.
        this.getCodeButton.postDelayed(this.codeCountdownTask, 1000);
        // The login and bind layouts get the same text; setupTitle decides which layout is
        // visible.
        this.loginCountryCodeText.setText("已发送6位验证码至+" + this.countryCode);
        this.loginPhoneText.setText(this.phoneNumber);
        this.bindCountryCodeText.setText("已发送6位验证码至+" + this.countryCode);
        this.bindPhoneText.setText(this.phoneNumber);
        this.codeView = (VerificationCodeView) findViewById(R.id.et_vercode_code);
        this.codeView.setOnVerificationCodeChangedListener(new CodeChangedListener(this));
        this.getCodeButton.setOnClickListener(this);
        this.verifyButton.setOnClickListener(this);
        setupTitle();
    }

    private void setupTitle() {
        setBitTitle("输入验证码");
        int from = this.bindConfig.from;
        if (from == 7 || from == 0) {
            // Only the change-phone flow shows the parent view and installs its own back handler.
            setParentVisibile(View.GONE);
            this.bindLayout.setVisibility(View.GONE);
            this.loginLayout.setVisibility(View.VISIBLE);
        } else if (from == 4) {
            setParentVisibile(View.VISIBLE);
            this.bindLayout.setVisibility(View.VISIBLE);
            this.loginLayout.setVisibility(View.GONE);
            this.titleBarCommon.setLeftButtonListener(new BackButtonListener(this));
        }
        // Read again for a separate choice, the button label: "登录" for 7 and "确定" for 4 or 0.
        from = this.bindConfig.from;
        if (from == 7) {
            this.verifyButton.setText("登录");
        } else if (from == 4 || from == 0) {
            this.verifyButton.setText("确定");
        }
    }

    private void showResultDialog(String title, String message) {
        DymAlertDialog dymAlertDialog = new DymAlertDialog(this, title, message);
        // Not cancelable, so the dialog closes only through ResultDialogListener.
        dymAlertDialog.setCancelable(false);
        dymAlertDialog.setClickListener(new ResultDialogListener(this));
        dymAlertDialog.showDialog();
    }

    private void requestCodeWithType(String type) {
        LoginApi.getInstance().requestCodeWithType(this, this.phoneNumber, this.countryCode, type, new VerifyCodeWithTypeCallback(this));
    }
}
