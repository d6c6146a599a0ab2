/*
 * Runs a phone-number and SMS-code login screen, with third-party login buttons and, when opened
 * without a back icon, a way to continue without logging in. onCreate binds the views, takes the
 * LoginManager singleton and then wires the listeners. Send-code and login taps check input
 * locally, show a loading dialog and hand the work to LoginManager. Its results come back as
 * EventBus events handled on the main thread, and each handler dismisses that dialog. A successful
 * code send starts the countdown held in countDownTimer, which onDestroy cancels. Login and every
 * third-party button first require the agreement checkbox to be ticked.
 */
package com.velnenex.ui.activity.user.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.oblatia.framework.context.AppContextHolder;
import com.oblatia.framework.share.ShareManager;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.ui.widgets.dialog.LoadingDialog;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.account.R;
import com.velnenex.period.base.activity.MenstrualBaseActivity;
import com.velnenex.period.base.activity.WebActivity;
import com.velnenex.period.base.toast.ActivityUtils;
import com.velnenex.period.base.toast.ToastHelper;
import com.velnenex.period.base.view.DymAlertDialog;
import com.velnenex.ui.activity.user.login.event.LoginFinishEvent;
import com.velnenex.ui.activity.user.login.event.LoginResultEvent;
import com.velnenex.ui.activity.user.login.event.PhoneCodeEvent;
import com.velnenex.ui.activity.user.login.manager.LoadingListener;
import com.velnenex.ui.activity.user.login.manager.LoginManager;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyLoginActivity extends MenstrualBaseActivity implements View.OnClickListener {
    EditText phoneEdit;
    TextView sendCodeButton;
    EditText codeEdit;
    private CheckBox agreeCheckBox;
    private TextView agreeTextView;
    TextView loginButton;
    TextView nextButton;
    /**
     * At most one countdown is kept: a new one replaces it only after the old one is cancelled,
     * and onDestroy cancels whichever is left.
     */
    CountDownTimer countDownTimer;
    /**
     * Built lazily by showUnloginDialog and then kept in this field.
     */
    DymAlertDialog unloginDialog;
    boolean showBackIcon;
    private LoginManager loginManager;

    /**
     * showBackIcon is stored as isShowBackIcon. False hides the back icon and shows the next button for
     * continuing without logging in.
     */
    public static void entryActivity(boolean showBackIcon) {
        // Built from the application context held by AppContextHolder, so a caller needs no
        // Activity of its own.
        Intent intent = new Intent(AppContextHolder.getContext(), MyLoginActivity.class);
        intent.putExtra("isShowBackIcon", showBackIcon);
        ActivityUtils.start(intent);
    }

    private void initLogic() {
        this.loginManager = LoginManager.getInstance();
        // Runs after initUI, which must already have assigned loginButton; the button starts
        // disabled.
        this.loginButton.setEnabled(false);
    }

    private void initUI() {
        setBitTitle("登录");
        // Defaults to true, so a launch without the extra shows the back icon and hides the next
        // button.
        this.showBackIcon = getIntent().getBooleanExtra("isShowBackIcon", true);
        this.phoneEdit = (EditText) findViewById(R.id.login_phone_num_et);
        this.sendCodeButton = (TextView) findViewById(R.id.login_send_code_btn);
        this.codeEdit = (EditText) findViewById(R.id.login_phone_code_et);
        this.agreeCheckBox = (CheckBox) findViewById(R.id.login_tip_cb);
        this.agreeTextView = (TextView) findViewById(R.id.login_tip_btn);
        this.loginButton = (TextView) findViewById(R.id.login_login_btn);
        this.nextButton = (TextView) findViewById(R.id.login_next_btn);
        if (!this.showBackIcon) {
            getTitleBar().getIvLeft().setVisibility(View.GONE);
            this.nextButton.setVisibility(View.VISIBLE);
        } else {
            this.nextButton.setVisibility(View.GONE);
        }
    }

    private void setListener() {
        this.sendCodeButton.setOnClickListener(this);
        this.loginButton.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);

        findViewById(R.id.login_weChat_btn).setOnClickListener(this);
        findViewById(R.id.login_qq_btn).setOnClickListener(this);
        findViewById(R.id.login_sina_btn).setOnClickListener(this);

        this.phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
        this.codeEdit.addTextChangedListener(new CodeTextWatcher(this));
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardListener(this));
        // Runs last, after the listeners, and fills the agreement line with its two clickable
        // spans.
        setAgreementText();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_login;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every activity result is forwarded to ShareManager after the base class has handled it.
        ShareManager.getInstance().onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.login_send_code_btn) {
            String phone = this.phoneEdit.getText().toString();
            // With an invalid number no loading dialog is shown and no request is sent from here.
            if (this.loginManager.isPhoneValid(phone)) {
                // The dialog stays up until onPhoneCodeEvent dismisses it.
                LoadingDialog.showLoading(this, "", new LoadingListener());
                this.loginManager.sendCode(phone);
            }
        } else if (id != R.id.login_tip_btn) {
            // taps on the agreement text are handled by its link spans
            if (id == R.id.login_login_btn) {
                // Checks run in order: agreement, then phone, then an empty code. An unticked box
                // therefore gives only the agreement toast, even when the phone is also invalid.
                if (isAgreementChecked()) {
                    String phone = this.phoneEdit.getText().toString();
                    String code = this.codeEdit.getText().toString();
                    if (this.loginManager.isPhoneValid(phone)) {
                        // Only emptiness is checked here; otherwise the code is passed on as
                        // typed.
                        if (StringUtils.isNull(code)) {
                            ToastHelper.showToast("验证码不能为空");
                        } else {
                            // Dismissed by onLoginResultEvent or onMyLoginFinishEvent, whichever
                            // arrives.
                            LoadingDialog.showLoading(this, "", new LoadingListener());
                            this.loginManager.login(phone, code);
                        }
                    }
                }
            } else if (id == R.id.login_next_btn) {
                showUnloginDialog();
            } else if (id == R.id.login_weChat_btn) {
                if (isAgreementChecked()) {
                    // The third-party paths show no loading dialog here. The final argument is
                    // true for all three platforms.
                    this.loginManager.thirdPartyLogin(this, ShareType.WX_FRIENDS, true);
                }
            } else if (id == R.id.login_qq_btn) {
                if (isAgreementChecked()) {
                    this.loginManager.thirdPartyLogin(this, ShareType.QQ_ZONE, true);
                }
            } else if (id == R.id.login_sina_btn && isAgreementChecked()) {
                this.loginManager.thirdPartyLogin(this, ShareType.SINA, true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initUI();
        initLogic();
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Copied to a local before the null check and cancel.
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginResultEvent(LoginResultEvent loginResultEvent) {
        // The dialog is closed whatever the outcome. On success the screen stays open until a
        // LoginFinishEvent arrives.
        LoadingDialog.dismissLoading(this);
        if (!loginResultEvent.isSuccess) {
            loginResultEvent.handleError();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyLoginFinishEvent(LoginFinishEvent loginFinishEvent) {
        LoadingDialog.dismissLoading(this);
        // A finish event closes the screen even if no login was started from it.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneCodeEvent(PhoneCodeEvent phoneCodeEvent) {
        LoadingDialog.dismissLoading(this);
        if (phoneCodeEvent.isSuccess) {
            CountDownTimer countDownTimer = this.countDownTimer;
            // Any running countdown is cancelled first, so two timers never update the send button
            // together.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // Made unclickable while the countdown runs, which blocks repeated sends.
            this.sendCodeButton.setClickable(false);
            // Seconds are turned into milliseconds with a one-second tick; for example 60 becomes
            // 60000 ms and about 60 ticks.
            this.countDownTimer = new SendCodeTimer(this, phoneCodeEvent.countDownSeconds * 1000, 1000L).start();
            return;
        }
        // On failure no timer starts and the button's clickable state is left unchanged.
        phoneCodeEvent.handleError();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration with LoginManager is made on each onResume, not only once in onCreate.
        this.loginManager.register(this);
    }

    private boolean isAgreementChecked() {
        if (this.agreeCheckBox.isChecked()) {
            return true;
        }
        // Shows the toast and returns false, so callers just skip their action.
        ToastHelper.showToast(AppContextHolder.getContext(), "未同意“用户服务协议”和“隐私政策”");
        return false;
    }

    private void setAgreementText() {
        this.agreeTextView.setText("我已阅读并同意 ");
        SpannableString spannableString = new SpannableString("用户服务协议");
        // Indices 0 to 6 cover all six characters of the agreement title. Flag 33 is
        // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text added at either edge stays outside the span.
        spannableString.setSpan(new UserAgreementSpan(this), 0, 6, 33);
        this.agreeTextView.append(spannableString);
        spannableString = new SpannableString(" 和 隐私政策 ");
        // In " 和 隐私政策 " indices 3 to 7 cover only the four title characters, leaving out the
        // spaces and the connector.
        spannableString.setSpan(new PrivacyPolicySpan(this), 3, 7, 33);
        this.agreeTextView.append(spannableString);
        // Without LinkMovementMethod the click spans would not receive taps.
        this.agreeTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void showUnloginDialog() {
        // The dialog is built and shown only on the call that finds the field null.
        if (this.unloginDialog == null) {
            this.unloginDialog = new DymAlertDialog(this, null, "未登录数据不会随帐号同步至云端，有丢失风险，之后可以在“我的”页面进行登录。");
            this.unloginDialog.setLeftText("返回登录");
            this.unloginDialog.setRightText("好的");
            this.unloginDialog.setClickListener(new UnloginDialogListener(this));
            this.unloginDialog.show();
        }
    }

    final String getAssetUrl(String fileName) {
        return "file:///android_asset/" + fileName;
    }

    final void openWebPage(String title, String url) {
        WebActivity.entryActivity(title, url);
    }
}
