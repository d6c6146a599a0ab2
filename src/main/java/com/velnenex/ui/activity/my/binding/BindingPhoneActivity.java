/*
 * Full phone bind or change form with a country picker, phone, SMS code, an optional password, and
 * a resend button with a countdown. onCreate reads the BindUiConfig (a nonzero "type" extra
 * overrides from), builds the title, finds the views, sets tip visibility, and wires watchers and
 * clicks. The resend button runs sendSms, which validates the input, marks isSmsPending and starts
 * VerifyCodeSendTask. An AccountEvent of type 12 then supplies the countdown length and whether a
 * password is needed. Submit checks the code and password and starts a BindTask. Events 10 and 11
 * clear the pending flag and post AccountChangedEvent: type 10 reports success and closes, type 11
 * shows a dialog. Back and onDestroy stop the timers; the static callback stored by buildIntent
 * gets the result and is cleared on destroy.
 */
package com.velnenex.ui.activity.my.binding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.app.common.door.LoginTypeHelper;
import com.oblatia.app.common.util.ListUtils;
import com.oblatia.dilutions.annotations.ActivityProtocolExtra;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.account.R;
import com.velnenex.period.base.activity.MenstrualBaseActivity;
import com.velnenex.period.base.toast.ToastHelper;
import com.velnenex.period.base.view.DymAlertDialog;
import com.velnenex.ui.event.AccountChangedEvent;
import com.velnenex.ui.event.AccountEvent;
import com.velnenex.ui.activity.user.countrycode.CountryCodeActivity;
import com.velnenex.ui.activity.user.task.BindTask;
import com.velnenex.ui.activity.user.task.CodeCallback;
import com.velnenex.ui.activity.user.task.VerifyCodeSendTask;

import java.util.HashMap;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绑定手机页面
 */
public class BindingPhoneActivity extends MenstrualBaseActivity implements View.OnClickListener {
    /**
     * A nonzero value replaces uiConfig.from in getIntentData.
     */
    @ActivityProtocolExtra("type")
    private int type;

    /**
     * Chooses whether exitPage calls onSuccess or onFailure on the callback.
     */
    boolean resultOk;
    private boolean isChangePhone;
    private TextView tataTip;
    private Timer timer;
    private BindUiConfig uiConfig;
    private TextView changeTipText;
    /**
     * Set to true when sendSms starts a task and cleared by events 10, 11 and 13. While it is
     * true, exitPage shows a warning dialog instead of leaving.
     */
    private boolean isSmsPending;
    /**
     * Static, written by buildIntent before the activity starts and set back to null in onDestroy.
     */
    static CodeCallback pendingCallback;
    Button submitButton;
    EditText phoneInput;
    private SmsCountDownTimer countdownTimer;
    private View divider;
    private TextView tipText;
    private RelativeLayout passwordLayout;
    private EditText passwordInput;
    private EditText codeInput;
    private RelativeLayout countryCard;
    private ImageView passwordToggle;
    TextView countryCodeText;
    private Button resendButton;
    Activity activity;
    private TextView bindTipReply;

    String countryCode = "86";
    boolean hasCountryPicked = false;
    boolean isPhoneValid = false;
    boolean isCodeValid = false;
    boolean isPasswordValid = false;
    /**
     * Seconds shown on the resend button. handleTimer sets it and each countdown tick decrements
     * it.
     */
    int countdownSeconds = 0;
    private int needPassword = 0; // 服务器给的值
    boolean passwordRequired = false; // 通过needPassword转换得到该值.
    private boolean passwordVisible = false;


    private TextWatcher countryWatcher = new CountryWatcher(this);
    private TextWatcher phoneWatcher = new PhoneWatcher(this);
    private TextWatcher codeWatcher = new CodeWatcher(this);
    private TextWatcher passwordWatcher = new PasswordWatcher(this);

    public static void enterActivity(Context context, BindUiConfig uiConfig) {
        context.startActivity(buildIntent(context,uiConfig,null));
    }

    public static void enterActivity(Context context, BindUiConfig uiConfig, CodeCallback callback) {
        context.startActivity(buildIntent(context,uiConfig,callback));
    }

    private static Intent buildIntent(Context context, BindUiConfig uiConfig, CodeCallback callback){
        Intent intent = new Intent();
        intent.setClass(context, BindingPhoneActivity.class);
        intent.putExtra("config", uiConfig);
        pendingCallback = callback;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_bindingphone;
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (null != intent) {
            uiConfig = (BindUiConfig) intent.getSerializableExtra("config");
            if (null == uiConfig) {
                uiConfig = new BindUiConfig();
            }
            if (this.type != 0) {
                uiConfig.from = type;
            }
            this.isChangePhone = uiConfig.isChangePhone;
        }
    }

    /**
     * Example: time 60 shows 60 on the disabled button and, if no countdown is running, starts one
     * of 60000 ms ticking every 1000 ms. If a countdown is already running, only the seconds and
     * the button change, and the running timer keeps its own end time. Time 0 or less re-enables
     * the button.
     */
    private void handleTimer(int time) {
        countdownSeconds = time;
        if (countdownSeconds <= 0) {
            setResendEnabled(true);
        } else {
            resendButton.setText(getResources().getString(R.string.txt_send_sms_again, countdownSeconds));
            setResendEnabled(false);
        }
        if (countdownTimer == null) {
            countdownTimer = new SmsCountDownTimer(countdownSeconds * 1000, 1000);
            countdownTimer.start();
        }
    }


    /**
     * Reads only uiConfig and the base titleBarCommon, so it can run before initViews. "Skip"
     * appears only when from is 3 and either loginType 1 has no phone login or loginType 2 has no
     * third-party login, judged by the LoginTypeHelper counts.
     */
    private void initTitle() {
        titleBarCommon.setTitle("手机绑定");
        titleBarCommon.setLeftButtonListener(new TitleLeftClickListener(this));
        boolean isShowRight = false;
        if (uiConfig.from == 3) {
            Context app = getApplicationContext();
            int numPhone = LoginTypeHelper.getInstance().getPhoneCount(app);
            int numThird = LoginTypeHelper.getInstance().getThirdCount(app);
            if (uiConfig.loginType == 1 && numPhone == 0) {
                isShowRight = true;
            } else if ((uiConfig.loginType == 2)
                    && (numThird == 0)) {
                isShowRight = true;
            }
        }
        if (isShowRight) {
            titleBarCommon.setRightTextViewString("跳过").setRightTextViewListener(new TitleRightClickListener(this));
        }
    }

    /**
     * Uses views, so it must follow initViews. Any from value other than 0, 3, 4 or 5 reaches the
     * last branch, which rewrites the reply tip text before showing it.
     */
    private void intLogic() {
        if (uiConfig.type == 0) {
            tipText.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            tipText.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
        if(uiConfig.from == 0 || uiConfig.from == 3) {
            tataTip.setVisibility(View.VISIBLE);
            bindTipReply.setVisibility(View.GONE);
            changeTipText.setVisibility(View.GONE);
        } else if(uiConfig.from == 4){
            tataTip.setVisibility(View.GONE);
            bindTipReply.setVisibility(View.GONE);
            changeTipText.setVisibility(View.VISIBLE);
        }else if(uiConfig.from == 5){
            tataTip.setVisibility(View.VISIBLE);
            bindTipReply.setVisibility(View.VISIBLE);
            changeTipText.setVisibility(View.GONE);
        }else {
            bindTipReply.setText("需要先绑定手机才能发帖回复哦~");
            tataTip.setVisibility(View.VISIBLE);
            bindTipReply.setVisibility(View.VISIBLE);
            changeTipText.setVisibility(View.GONE);
        }
        // Starts as a hidden-password field, matching passwordVisible being false.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        BindPhoneManager.getInstance(activity).init();
    }

    private void initViews() {
        countryCard = (RelativeLayout) findViewById(R.id.edit_rl_card);
        submitButton = (Button) findViewById(R.id.edit_btn_login);
        // Starts disabled; onClick submits only while the button is enabled.
        submitButton.setEnabled(false);
        phoneInput = (EditText) findViewById(R.id.ed_phone);
        countryCodeText = (TextView) findViewById(R.id.tv_country_code);
        passwordLayout = (RelativeLayout) findViewById(R.id.rl_password);
        passwordToggle = (ImageView) findViewById(R.id.ivLook);
        tipText = (TextView) findViewById(R.id.tvTxt);
        divider = findViewById(R.id.line);
        resendButton = (Button) findViewById(R.id.btn_afresh);
        codeInput = (EditText) findViewById(R.id.ed_code);
        passwordInput = (EditText) findViewById(R.id.ed_password);
        tataTip = (TextView) findViewById(R.id.tv_bindphone__tata_tip);
        bindTipReply = (TextView) findViewById(R.id.tv_bindphone__tata_tip_huifu);
        changeTipText = (TextView) findViewById(R.id.tv_bindphone_tip);
    }

    private void setListener() {
        countryCard.setOnClickListener(this);
        phoneInput.addTextChangedListener(phoneWatcher);
        countryCodeText.addTextChangedListener(countryWatcher);
        codeInput.addTextChangedListener(codeWatcher);
        passwordInput.addTextChangedListener(passwordWatcher);
        submitButton.setOnClickListener(this);
        resendButton.setOnClickListener(this);
        // Runs after countryWatcher is attached, so that watcher sees this initial text.
        countryCodeText.setText("中国(+86)");
        passwordToggle.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        getIntentData();
        initTitle();
        initViews();
        intLogic();
        setListener();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountEvent(AccountEvent event) {
        if (event.type == 10) {
            isSmsPending = false;
            EventBus.getDefault().post(new AccountChangedEvent());
            if (pendingCallback != null) {
                pendingCallback.onSuccess("");
            }
            finish();
        } else if (event.type == 11) { //修改成功
            isSmsPending = false;
            showBindSuccessDialog();
            EventBus.getDefault().post(new AccountChangedEvent());
        }else if(event.type == 12){
            // Type 12 carries a HashMap whose "time" and "needpass" values are cast to int, so
            // both keys must hold Integers.
            HashMap<String,Object> map = (HashMap<String, Object>) event.data;
            int smsTime = (int) map.get("time");
            needPassword = (int) map.get("needpass");
            onSmsTimeUpdate(smsTime);
        }else if(event.type == 13){
            isSmsPending = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both timers are stopped so no tick updates views after destroy. The static callback is
        // cleared so it is not kept beyond this screen.
        cancelTimer();
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        pendingCallback = null;
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    final void exitPage() {
        // While a send is pending, the dialog decides whether to leave; ResendDialogListener
        // handles its buttons.
        if (isSmsPending) {
            DymAlertDialog dialog = new DymAlertDialog(this, "提示",
                    "验证码短信可能略有延迟，确定返回并重新开始？");
            dialog.setButtonCancelText("返回");
            dialog.setButtonOkText("等待");
            dialog.setOnButtonClickListener(new ResendDialogListener(this, dialog));
            dialog.show();
        } else {
            if (resultOk) {
                if (pendingCallback != null) {
                    pendingCallback.onSuccess(null);
                }
            } else {
                if (pendingCallback != null) {
                    pendingCallback.onFailure(null);
                }
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back only cancels the java.util.Timer here; the SMS countdown keeps running until
        // onDestroy.
        cancelTimer();
        exitPage();
    }

    /**
     * The enabled style also restores the default label. The disabled style leaves the label to
     * handleTimer or onTick, which write the seconds.
     */
    private void setResendEnabled(boolean isEnable) {
        if (resendButton != null) {
            resendButton.setEnabled(isEnable);
            SkinManager skinMgr = SkinManager.getInstance();
            if (isEnable) {
                skinMgr.setBackground(resendButton, R.drawable.btn_transparent_reb_selector);
                resendButton.setTextColor(skinMgr.getColorStateList(R.color.btn_red_to_white_color_selector));
                resendButton.setText("获取验证码");
            } else {
                skinMgr.setBackground(resendButton, R.drawable.btn_noclick_press);
                skinMgr.setTextColor(resendButton, R.color.white_an);
            }
        }
    }

    private void showBindSuccessDialog() {
        DymAlertDialog dialog = new DymAlertDialog(this, "绑定手机号修改成功", "您可以通过新手机号登录经期助手，旧手机号将会失效");
        // Not cancelable and has one button, so the user can only leave through
        // BindSuccessDialogListener.
        dialog.setCancelable(false);
        dialog.setOnButtonClickListener(new BindSuccessDialogListener(this));
        dialog.showOneButton();
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ivLook) {
            if (!passwordVisible) {
                passwordVisible = true;
                passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                SkinManager.getInstance().setImageDrawable(passwordToggle, R.drawable.trans);
            } else {
                passwordVisible = false;
                passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                SkinManager.getInstance().setImageDrawable(passwordToggle, R.drawable.trans);
            }
            // Moves the cursor to the end of the text after the input type changes.
            int pos = passwordInput.getText().toString().length();
            passwordInput.setSelection(pos);
        } else if (i == R.id.edit_btn_login) {
            if (submitButton.isEnabled()) {
                submitBind();
            }
        } else if (i == R.id.edit_rl_card) {
            CountryCodeActivity.enterActivity(activity, new CountryPickCallback(this));
        } else if (i == R.id.btn_afresh) {
            // A resend passes an empty verifyCode to VerifyCodeSendTask.startTask.
            sendSms("");
        }
    }

    /**
     * 提交请求
     */
    private void submitBind() {
        String code = codeInput.getText().toString();
        String phone = phoneInput.getText().toString();
        String pass = passwordInput.getText().toString();
        // checkInput returns true when the input is rejected, so true means stop.
        if (checkInput(code, pass)) {
            return;
        }
        // countryCode defaults to "86". It is parsed to an int here, and a non-numeric value would
        // throw NumberFormatException.
        int codeNum = Integer.parseInt(countryCode);
        BindTask task = new BindTask(this);
        task.isChangePhone = isChangePhone;
        task.doubleValidate = uiConfig.isDoubleValidate;
        task.phone = phone;
        task.areaCode = codeNum;
        task.verifyCode = code;
        task.ticket = uiConfig.ticket;
        task.password = pass;
        task.needPassword = needPassword;
        task.startTask();
    }

    /**
     * Shows a toast for the first failing rule and returns true; false means the input is
     * accepted. The password is checked only when passwordRequired is true, in this order: empty,
     * length 6 to 16, whitespace, letter plus digit. For example, "abc12" fails on length, and
     * "abcdefg" fails the letter-and-digit rule.
     */
    private boolean checkInput(String code, String pass) {
        if (StringUtils.isEmpty(code)) {
            ToastHelper.show(activity, "请输入手机接收到的验证码~");
            return true;
        } else if (!ListUtils.isValidCode(code)) {
            ToastHelper.show(activity, "验证码有误~");
            return true;
        } else if (passwordRequired) {
            if (StringUtils.isEmpty(pass)) {
                ToastHelper.show(activity, "请输入密码~");
                return true;
            } else if (pass.length() < 6 || pass.length() > 16) {
                ToastHelper.show(activity, "密码为6-16位~");
                return true;
            } else if (StringUtils.containsWhitespace(pass)) {
                ToastHelper.show(activity, "密码中不能含有空格或回车哦~");
                return true;
            } else if (!StringUtils.hasLetterAndDigit(pass)) {
                ToastHelper.show(activity, "请使用数字+字母的形式，提高密码安全性哦~");
                return true;
            }
        }
        return false;
    }

    /**
     * Checks run in order: country code present, phone present, phone format, network. Only when
     * all pass is the code parsed and the task started, so isSmsPending stays false on any
     * rejected input.
     */
    private void sendSms(String verifyCode) {
        String phone = phoneInput.getText().toString();

        String codeStr = countryCode;
        if (!StringUtils.isEmpty(codeStr)) {
            if (StringUtils.isEmpty(phone)) {//检查手机号码
                ToastHelper.show(this, " 请输入电话号码哦~");
            } else if (!ListUtils.isValidPhone(phone) && phone.length() != 11) {
                ToastHelper.show(this, "您输入的手机号格式不对，请重新输入");
            } else if (NetworkUtils.isConnected(this)) {
                int code = Integer.parseInt(codeStr);
                // Set before the task starts, so a back press during the request already gets the
                // warning dialog.
                isSmsPending = true;
                VerifyCodeSendTask task = new VerifyCodeSendTask(this);
                task.isChangePhone = isChangePhone;
                task.phone = phone;
                task.countryCode = code;
                task.ticket = uiConfig.ticket;
                task.startTask(verifyCode);
            } else {//无网络
                ToastHelper.show(this, "网络连接失败，请检查网络~");
            }
        } else {
            ToastHelper.show(this, " 请选择国家区号哦~");
        }
    }

    class SmsCountDownTimer extends CountDownTimer {
        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Covers a tick arriving while the button is still enabled, for example one started
            // from handleTimer with zero seconds left.
            if (resendButton.isEnabled()) {
                setResendEnabled(false);
            }
            // Post-decrement shows the current value and then lowers it: with 60 seconds, the
            // first tick shows 60 and leaves 59.
            resendButton.setText(getResources().getString(R.string.txt_send_sms_again, countdownSeconds--));
        }

        @Override
        public void onFinish() {
            setResendEnabled(true);
            // Clearing the field lets the next handleTimer call create a new countdown.
            countdownTimer = null;
        }
    }

    /**
     * needPassword 0 hides the password field and makes it optional, and 1 shows it and requires
     * it. Any other value leaves both unchanged. Exceptions are only printed.
     */
    private void onSmsTimeUpdate(int smsTime) {
        try{
            if(needPassword == 0){
                passwordRequired = false;
                passwordLayout.setVisibility(View.GONE);
            }else if(needPassword == 1){
                passwordRequired = true;
                passwordLayout.setVisibility(View.VISIBLE);
            }
            handleTimer(smsTime);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
