/*
 * Screen where the user enters an SMS verification code and a new password. The type extra picks
 * the mode: 2 for phone registration, 1 for password recovery, 3 for SMS verification.
 * enterActivity passes the phone, the countdown seconds, the nation code and the type; onCreate
 * reads them, starts the resend countdown, and wires up the text watchers and click handling. A
 * Timer ticks once a second on a background thread and posts SmsTickRunnable or
 * ResetSmsButtonRunnable to the UI thread to drive the resend button. submit checks the inputs in
 * order, then either registers (type 2) or runs the password change (any other type).
 */
package com.velnenex.ui.activity.user.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.oblatia.app.common.util.ListUtils;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.account.R;
import com.velnenex.account.check.PasswordChecker;
import com.velnenex.period.base.activity.MenstrualBaseActivity;
import com.velnenex.period.base.toast.ToastHelper;
import com.velnenex.period.base.view.DymAlertDialog;
import com.velnenex.ui.activity.my.binding.BindPhoneManager;
import com.velnenex.ui.activity.user.controller.UserController;
import com.velnenex.ui.activity.user.task.ChangePasswordTask;
import com.velnenex.ui.activity.user.task.PhoneRegisterTask;
import com.velnenex.ui.activity.user.task.SendSmsCodeTask;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterPhoneCodeActivity extends MenstrualBaseActivity implements
		View.OnClickListener {
	private EditText passwordInput;
	private EditText confirmPasswordInput;
	private TextView phoneLabel;
	private EditText phoneCodeInput;
	/**
	 * Package-visible so PhoneCodeTextWatcher can enable it and swap its skin.
	 */
	Button okButton;
	/**
	 * Package-visible so the countdown runnables can disable it, relabel it and re-enable it.
	 */
	Button resendButton;
	private TextView phoneShow;

	/**
	 * PhoneCodeTextWatcher enables the OK button only when this flag, codeRequested and
	 * termsAccepted are all true.
	 */
	boolean phoneCodeFilled = false;
	boolean codeRequested = false;
	boolean termsAccepted = false;
	private Context context;
	/**
	 * Replaced on every handleTimer call. onDestroy cancels whichever timer is current.
	 */
	private Timer timer;
	private Activity activity;
	private String phone;
	private int nationCode;
	private String password;
	private String phoneCode;
	private PhoneRegisterTask registerTask;
	/**
	 * Mode value: 2 for registration (the default), 1 for password recovery, 3 for SMS
	 * verification. It sets the titles and button text and decides which request submit sends.
	 */
	private int type = 2;

	/**
	 * The three watchers are created once per activity instance and attached to their fields in
	 * setListener.
	 */
	TextWatcher phoneCodeWatcher = new PhoneCodeTextWatcher(this);
	TextWatcher passwordWatcher = new PasswordTextWatcher(this);
	TextWatcher confirmPasswordWatcher = new ConfirmPasswordTextWatcher(
            this);

	/**
	 * Starts this screen with the phone number, the seconds to wait before a resend, the nation
	 * code and the mode, and adds FLAG_ACTIVITY_NEW_TASK to the intent.
	 */
	public static void enterActivity(Activity activity, String phone,
			int time, int nationCode, int type) {
		Intent intent = new Intent();
		intent.setClass(activity, RegisterPhoneCodeActivity.class);
		intent.putExtra("phone", phone);
		intent.putExtra("time", time);
		intent.putExtra("nation_code", nationCode);
		intent.putExtra("type", type);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_binding_phone_code;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = this;
		context = getApplicationContext();
		getIntentData();
		initUI();
		setListener();
	}

	/**
	 * Missing extras fall back to nation code 0, countdown 0 and type 2. A type other than 1, 2 or
	 * 3 leaves the title unchanged.
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		phone = intent.getStringExtra("phone");
		nationCode = intent.getIntExtra("nation_code", 0);
		int time = intent.getIntExtra("time", 0);
		type = intent.getIntExtra("type", 2);
		if (type == 2) {
			titleBarCommon.setTitle("手机注册");
		} else if (type == 1) {
			titleBarCommon.setTitle("找回密码");
		} else if(type==3){
			titleBarCommon.setTitle("短信验证");
		}
		// The first timer run has no delay, but its update is posted to the UI thread. It
		// therefore runs only after onCreate returns, by which point initUI has assigned
		// resendButton.
		this.handleTimer(time);
	}

	/**
	 * OK starts disabled until PhoneCodeTextWatcher enables it. Type 3 changes only the button
	 * text. The phone label reads "+nationCode  phone", so nation code 86 and phone 13800000000
	 * give "+86  13800000000".
	 */
	private void initUI() {
		passwordInput = (EditText) findViewById(R.id.ed_password);
		confirmPasswordInput = (EditText) findViewById(R.id.ed_password_two);
		phoneLabel = (TextView) findViewById(R.id.tv_phone);
		phoneCodeInput = (EditText) findViewById(R.id.ed_phone_code);
		okButton = (Button) findViewById(R.id.btn_ok);
		okButton.setEnabled(false);
		resendButton = (Button) findViewById(R.id.btn_afresh);
		phoneShow = (TextView) findViewById(R.id.tv_phone_show);
		TextView tvPhoneTitle = (TextView) findViewById(R.id.tv_phone_title);
		phoneShow.setText(phone);
		if (type == 2) {
			okButton.setText("注册");
			tvPhoneTitle.setText("注册帐号");
		} else if (type == 1) {
			okButton.setText("找回密码");
			tvPhoneTitle.setText("登录帐号");
		} else if(type==3)
			okButton.setText("确定");
		phoneLabel.setText("+" + nationCode + "  " + phone);
		BindPhoneManager.getInstance(activity).refresh();
	}

	private void setListener() {
		phoneCodeInput.addTextChangedListener(phoneCodeWatcher);
		passwordInput.addTextChangedListener(passwordWatcher);
		confirmPasswordInput.addTextChangedListener(confirmPasswordWatcher);

		okButton.setOnClickListener(this);
		resendButton.setOnClickListener(this);
	}

	/**
	 * Cancels any running countdown first, so only one timer drives the resend button. It then
	 * schedules a new CountdownTask to run now and every 1000 ms after that. For example, time 60
	 * shows 59 at once, shows 0 after about 59 seconds, and resets the button on the run at about
	 * 60 seconds.
	 */
	public void handleTimer(int time) {
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		CountdownTask task = new CountdownTask(time);
		timer.schedule(task, 0, 1000);
	}

	/**
	 * Runs on the Timer's background thread. It counts seconds down and hands every view change to
	 * the UI thread.
	 */
	class CountdownTask extends TimerTask {
		int seconds;

		public CountdownTask(int time) {
			seconds = time;
		}

		/** The activity this countdown belongs to. */
		RegisterPhoneCodeActivity getActivity() {
			return RegisterPhoneCodeActivity.this;
		}

		@Override
		public void run() {
			// The value is decremented and stored in seconds before posting, so SmsTickRunnable
			// reads the new count from the task.
			int local_s = seconds;
			// A starting value of 0 or less resets the button on the very first run.
			if (local_s <= 0) {
				activity.runOnUiThread(new ResetSmsButtonRunnable(this));
				// Cancelling stops further runs once the button has been reset.
				timer.cancel();
			} else {
				local_s = local_s - 1;
				seconds = local_s;
				activity.runOnUiThread(new SmsTickRunnable(this));
			}
		}

	}

	/**
	 * Back does not leave at once. It asks for confirmation through BackDialogListener, which
	 * finishes the screen on OK and only dismisses the dialog on cancel.
	 */
	@Override
	public void onBackPressed() {
		final DymAlertDialog alertDialog = new DymAlertDialog(activity, "提示",
				"验证码短信可能略有延迟，确定返回并重新开始？");
		alertDialog.setButtonOkText("返回");
		alertDialog.setButtonCancleText("等待");
		alertDialog.setOnClickListener(new BackDialogListener(this, alertDialog));
		alertDialog.show();

	}

	/**
	 * OK submits only while the button is enabled. The resend button requests a new SMS with the
	 * same mode, phone and nation code, and ResendCodeCallback restarts the countdown with the
	 * seconds it returns.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_ok) {
			if (okButton.isEnabled())
				this.submit();
		} else if (id == R.id.btn_afresh) {
			SendSmsCodeTask task = new SendSmsCodeTask(this);
			task.setSendParams(type, phone, nationCode);
			task.setCallback(new ResendCodeCallback(this));
			task.startTask(new String[]{""});
		}
	}

	/**
	 * Cancelling the timer stops the countdown from posting updates to this screen after it is
	 * destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		timer.cancel();
	}

	/**
	 * Checks run in this order and stop at the first failure: code present, code format per
	 * ListUtils.isVerifyCode, both passwords present, both accepted by PasswordChecker, no blanks,
	 * then both passwords equal. The failures this method reports itself are shown as toasts. A
	 * request starts only after every check passes.
	 */
	private void submit() {
		phoneCode = phoneCodeInput.getText().toString();
		password = passwordInput.getText().toString();
		String confirmPassword = confirmPasswordInput.getText().toString();

		if (StringUtils.isNull(phoneCode)) {
			ToastHelper.show(activity, "请输入手机接收到的验证码");
			return;
		}
		if (!ListUtils.isVerifyCode(phoneCode)) {
			ToastHelper.show(activity, "验证码有误~");
			return;
		}
		if (StringUtils.isNull(password)) {
			ToastHelper.show(activity, "请输入密码");
			return;
		}
		if (StringUtils.isNull(confirmPassword)) {
			ToastHelper.show(activity, "请再次输入密码");
			return;
		}

		// PasswordChecker receives the activity and true, and this method adds no toast of its own
		// when the check fails.
		if (!PasswordChecker.isValid(activity, password, true)) {
			return;
		}
		if (!PasswordChecker.isValid(activity, confirmPassword, true)) {
			return;
		}

		if(StringUtils.hasBlank(password) || StringUtils.hasBlank(confirmPassword)){
			ToastHelper.show(activity, "密码中不能含有空格或回车哦~");
			return;
		}

		if (!password.equals(confirmPassword)) {
			ToastHelper.show(activity, "两次输入的密码不一样，请重新输入");
			return;
		}

		if (type == 2) {
			// Registration sends a query built from the current Unix time in whole seconds. No
			// callback is set on the register task here.
			long time = System.currentTimeMillis() / 1000;
			String socketQuery = UserController.getInstance()
					.buildSocketQuery(getApplicationContext(), time);
			registerTask = new PhoneRegisterTask(this);
			registerTask.setRegisterParams(socketQuery, phone,
					phoneCode, password, nationCode);
			registerTask.startTask(new String[0]);
		} else {
			// Every type other than 2, including 1 and 3, goes through the password change
			// request.
			changePassword();
		}
	}

	/**
	 * 修改密码
	 * */
	public void changePassword() {
		// FinishCallback closes this screen when the change succeeds.
		ChangePasswordTask changePassword = new ChangePasswordTask(this);
		changePassword.setParams(phone, phoneCode, password, nationCode);
		changePassword.setCallback(new FinishCallback(this));
		changePassword.startTask(new String[0]);
	}

}
