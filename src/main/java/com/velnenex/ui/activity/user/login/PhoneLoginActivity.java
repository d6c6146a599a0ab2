/*
 * Runs a password login for a phone number with a country code, plus links to feedback and
 * country-code selection. onCreate keeps a reference to itself, installs a custom title bar, binds
 * the views, fills in the title and the feedback dot, and posts a delayed runnable before wiring
 * the listeners. The country code starts as "86", matching the initial label. On submit,
 * validateInput checks the fields in a fixed order. Only when all pass does PhoneLoginTask run
 * with phone, password and country code, reporting through LoginTaskCallback.
 */
package com.velnenex.ui.activity.user.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.app.common.util.Helper;
import com.oblatia.app.common.util.ListUtils;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.account.R;
import com.velnenex.period.base.activity.MenstrualBaseActivity;
import com.velnenex.period.base.toast.ToastHelper;
import com.velnenex.ui.activity.my.feedback.FeedBackActivity;
import com.velnenex.ui.activity.my.feedback.FeedBackManager;
import com.velnenex.ui.activity.user.countrycode.CountryCodeActivity;
import com.velnenex.ui.activity.user.task.PhoneLoginTask;

public class PhoneLoginActivity extends MenstrualBaseActivity implements View.OnClickListener {
    /**
     * Set to this in onCreate. Used as the context when starting CountryCodeActivity and
     * FeedBackActivity.
     */
    Activity activity;
    boolean phoneInputValid = false;
    boolean passwordInputValid = false;
    boolean countryCodeValid = false;
    /**
     * Starts as China's code, matching the "中国(+86)" label set in setLisenter.
     */
    String countryCode = "86";
    /**
     * Created during field initialisation, before onCreate runs, and attached in setLisenter.
     */
    TextWatcher countryCodeWatcher = new CountryCodeWatcher(this);
    TextWatcher passwordWatcher = new PasswordWatcher(this);
    TextWatcher phoneWatcher = new PhoneWatcher(this);
    Button loginButton;
    TextView countryCodeText;
    EditText phoneEdit;
    private EditText passwordEdit;
    private RelativeLayout cardLayout;
    private ImageView leftIcon;
    private TextView settingDot;
    private TextView rightText;
    private TextView titleText;

    public static void enterActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PhoneLoginActivity.class);
        context.startActivity(intent);
    }

    private void intLogic() {
        this.titleText.setText("海外手机登录");
        this.rightText.setText(getResources().getText(R.string.feedback_sub));
        // The red dot is shown only when FeedBackManager reports a new reply.
        if (FeedBackManager.getInstance(getApplicationContext()).hasNewReply(this)) {
            this.settingDot.setVisibility(View.VISIBLE);
        } else {
            this.settingDot.setVisibility(View.GONE);
        }
        // Runs DelayedInitRunnable 250 ms later on the Handler of the thread running onCreate.
        new Handler().postDelayed(new DelayedInitRunnable(this), 250L);
    }

    private void intUI() {
        this.leftIcon = (ImageView) findViewById(R.id.ivLeft);
        this.titleText = (TextView) findViewById(R.id.tvTitle);
        this.rightText = (TextView) findViewById(R.id.tvRight);
        this.settingDot = (TextView) findViewById(R.id.tvSettingDot);
        this.cardLayout = (RelativeLayout) findViewById(R.id.edit_rl_card);
        this.countryCodeText = (TextView) findViewById(R.id.tv_country_code);
        this.phoneEdit = (EditText) findViewById(R.id.ed_phone_code);
        this.passwordEdit = (EditText) findViewById(R.id.ed_phone_password);
        this.loginButton = (Button) findViewById(R.id.edit_btn_login);
        // The login button starts disabled.
        this.loginButton.setEnabled(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_phone_login;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.edit_rl_card) {
            CountryCodeActivity.enterActivity(this.activity, new CountryCodeSelectListener(this));
        } else if (id == R.id.edit_btn_login) {
            submitLogin();
        } else if (id == R.id.ivLeft) {
            finish();
        } else if (id == R.id.tvRight) {
            Helper.startActivity(this.activity, FeedBackActivity.class);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.activity = this;
        // Installed before intUI, which then looks up ivLeft, tvTitle, tvRight and tvSettingDot
        // with findViewById.
        this.titleBarCommon.setCustomTitleBar(R.layout.layout_login_head);
        intUI();
        // Must come after intUI, because it writes to titleText, rightText and settingDot.
        intLogic();
        setLisenter();
    }

    public void setLisenter() {
        this.leftIcon.setOnClickListener(this);
        this.rightText.setOnClickListener(this);
        this.cardLayout.setOnClickListener(this);
        this.loginButton.setOnClickListener(this);
        this.phoneEdit.addTextChangedListener(this.phoneWatcher);
        this.countryCodeText.addTextChangedListener(this.countryCodeWatcher);
        this.passwordEdit.addTextChangedListener(this.passwordWatcher);
        // Set after countryCodeWatcher is attached, so that watcher also sees the initial label.
        this.countryCodeText.setText("中国(+86)");
    }

    private void submitLogin() {
        String phone = this.phoneEdit.getText().toString();
        String password = this.passwordEdit.getText().toString();
        String countryCode = this.countryCode;
        // validateInput returns true for invalid input, so the task runs only when it returns
        // false.
        if (!validateInput(phone, password, countryCode)) {
            getApplicationContext();
            PhoneLoginTask phoneLoginTask = new PhoneLoginTask(this);
            // No loading UI is shown by the task.
            phoneLoginTask.setShowLoading(false);
            phoneLoginTask.setCallback(new LoginTaskCallback(this));
            // Arguments go in this order: phone, password, country code.
            phoneLoginTask.execute(new String[]{phone, password, countryCode});
        }
    }

    // Returns true when the input is invalid; a toast tells the user why.
    private boolean validateInput(String phone, String password, String countryCode) {
        // The first failing check wins; for example, an empty phone with an empty password shows
        // only the phone toast.
        boolean invalid = true;
        if (StringUtils.isEmpty(countryCode)) {
            ToastHelper.showToast(this, " 请选择国家区号哦~");
        } else if (StringUtils.isEmpty(phone)) {
            ToastHelper.showToast(this, " 请输入手机号码哦~");
        } else if (!ListUtils.isValidPhone(phone)) {
            ToastHelper.showToast(this, "您输入的手机号格式不对，请重新输入");
        } else if (StringUtils.isEmpty(password)) {
            ToastHelper.showToast(this, "请输入密码~");
        } else {
            invalid = false;
        }
        return invalid;
    }
}
