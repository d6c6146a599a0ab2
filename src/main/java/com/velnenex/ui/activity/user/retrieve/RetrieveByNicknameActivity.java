/*
 * Looks up the login account tied to a nickname and offers ways to sign in. Typing a nickname
 * enables the search button, and a search runs SearchAccountTask, whose result is stored in
 * accountInfo and drives updateAccountView. Any non-null result disables searching and starts
 * CountdownHandler, which rewrites the button text each second through the shared countdown field
 * and re-enables search at zero. The same screen has a third-party login icon handled by
 * ThirdPartyLoginHelper, and an email or phone form whose enter keys and login button lead to
 * submitLogin.
 */
package com.velnenex.ui.activity.user.retrieve;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.app.common.util.ValidatorUtils;
import com.oblatia.framework.share.ShareManager;
import com.oblatia.framework.share.ShareType;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.account.R;
import com.velnenex.account.api.AccountApi;
import com.velnenex.period.base.activity.MenstrualBaseActivity;
import com.velnenex.period.base.toast.ToastHelper;
import com.velnenex.ui.activity.user.controller.UserController;
import com.velnenex.ui.activity.user.login.PhoneLoginActivity;
import com.velnenex.ui.activity.user.login.model.Token;
import com.velnenex.ui.activity.user.login.thirdparty.ThirdPartyLoginHelper;
import com.velnenex.ui.activity.user.task.AccountLoginTask;
import com.velnenex.ui.activity.user.task.AsyncTaskParallel;
import com.velnenex.ui.activity.user.task.PhoneLoginTask;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

public class RetrieveByNicknameActivity extends MenstrualBaseActivity
		implements TextWatcher, View.OnClickListener {
	/**
	 * Static join-point descriptors built once in ajc$preClinit. The first describes the share
	 * service prepare call used in initViews, and the second the getSystemService call used in
	 * hideKeyboard.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0;
	private static JoinPoint.StaticPart ajc$tjp_1;

	private EditText nicknameInput;
	/**
	 * Package-private so that CountdownHandler can rewrite the button text. emailInput and
	 * passwordInput below are read by the key listeners and by submitLogin.
	 */
	Button searchButton;
	private TextView hintView;

	private LinearLayout qqLayout;
	private ImageView qqIcon;
	private LinearLayout phoneLayout;
	EditText emailInput;
	EditText passwordInput;
	private TextView registerText;
	ProgressDialog loadingDialog;

	Token token = null;
	private ProgressDialog progressDialog;
	private CharSequence currentText;

	/**
	 * One more than the first number shown. CountdownHandler decrements before it displays, so 61
	 * shows 60 first, and the handler resets this field to 61 when it reaches 0.
	 */
	int countdown = 61;
	/**
	 * Message code shared with CountdownHandler, which reposts it with a one-second delay until
	 * the count reaches zero.
	 */
	int countdownWhat = 1;
	/**
	 * Created while the activity is constructed, so the handler binds to the looper of the thread
	 * that builds the activity.
	 */
	private Handler countdownHandler = new CountdownHandler(this);
	/**
	 * Result of the last search. It is null when nothing was found, and the third-party icon
	 * checks it before starting a login.
	 */
	private AccountInfo accountInfo;
	private int userId;
	private int currentUserId;
	private ThirdPartyLoginHelper loginHelper;
	private boolean isLocked;
	private boolean isWaiting;

	static {
		ajc$preClinit();
	}

	public static void enterActivity(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, RetrieveByNicknameActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	@Override
	public int getLayoutId() {
		return R.layout.reaccount_nickname;
	}

	/**
	 * Every activity result is passed to ShareManager as well as to the base class.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ShareManager.getInstance().onActivityResult(requestCode, resultCode,
				data);
	}

	@Override
	public void onClick(View v) {
		int viewResId = v.getId();
		// The network check comes before any task is created, so a tap while offline only shows a
		// toast and leaves the button state as it was.
		if (viewResId == R.id.btn_search) {
			if (!NetworkUtils.isNetworkAvailable(this)) {
				ToastHelper.show(this, "咦？网络不给力，再试试看吧~");
			} else {
				new SearchAccountTask().executeParallel(new Void[] {});
			}
		} else if (viewResId == R.id.login_iv_qq) {
			// Works only after a search found an account. Type 1, and any type not listed, uses
			// QQ_ZONE. Type 2 uses SINA and type 5 uses WX_FRIENDS.
			if (accountInfo != null) {
				ShareType shareType = ShareType.QQ_ZONE;
				// 1: QQ, 2: 微博, 5: 微信
				if (accountInfo.type == 1) {
					shareType = ShareType.QQ_ZONE;
				} else if (accountInfo.type == 2) {
					shareType = ShareType.SINA;
				} else if (accountInfo.type == 5) {
					shareType = ShareType.WX_FRIENDS;
				}
				loginHelper.login(shareType);
			}
		} else if (viewResId == R.id.login_btn_finish) {
			submitLogin();
		} else if (viewResId == R.id.login_tv_register) {
			openPhoneLogin();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBarCommon.setTitle(R.string.retrieve_account_nickname);
		initViews();
	}

	/**
	 * loginHelper is created at the end of initViews, so onDestroy and onResume depend on onCreate
	 * having completed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		loginHelper.onDestroy();
	}

	/**
	 * Called by submitLogin once the mobile number and the password pass validation.
	 */
	public void phoneLoginTask(String mobile, String password) {
		PhoneLoginTask mTask = new PhoneLoginTask(this);
		mTask.setShowLoading(true);
		mTask.executeParallel(new String[] { mobile, password, "" });
	}

	@Override
	protected void onResume() {
		super.onResume();

		loginHelper.onResume();

	}

	/**
	 * Keeps the search button in step with the input. Any text enables it, even spaces alone,
	 * because the trim happens later in SearchAccountTask.onPreExecute.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		String currenttext = String.valueOf(s);
		if (currenttext != null && currenttext.length() > 0) {
			searchButton.setClickable(true);
			searchButton.setBackgroundResource(R.drawable.btn_red_selector);
		} else {
			searchButton.setClickable(false);
			searchButton.setBackgroundResource(R.drawable.btn_noclick_press);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		currentText = s;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * Undoes disableSearch and moves focus back to the nickname input. CountdownHandler calls it
	 * at zero, and updateAccountView calls it when a search finds nothing.
	 */
	final void enableSearch() {
		nicknameInput.setFocusable(true);
		nicknameInput.setFocusableInTouchMode(true);
		nicknameInput.requestFocus();
		searchButton.setClickable(true);
		searchButton.setBackgroundResource(R.drawable.btn_red_selector);
	}

	/**
	 * Takes focus away from the nickname input as well as making the button unclickable, so the
	 * input cannot take focus while the countdown runs.
	 */
	private void disableSearch() {
		nicknameInput.setFocusable(false);
		nicknameInput.setFocusableInTouchMode(false);
		searchButton.setClickable(false);
		searchButton.setBackgroundResource(R.drawable.btn_noclick_press);
	}

	/**
	 * 检索该昵称的相关登陆帐号
	 * 
	 */
	class SearchAccountTask extends
			AsyncTaskParallel<Void, Void, Object> {

		/**
		 * Read on the UI thread in onPreExecute, so the background work never touches the view.
		 */
		String nickname;

		/**
		 * Returns one of three things. An Exception comes back for a missing reply, a status of
		 * 500 or more, or any thrown error. An AccountInfo comes back for a successful reply with
		 * a non-empty body. Anything else returns null, which means no account.
		 */
		@Override
		protected Object doInBackground(Void... params) {
			AccountInfo account = null;
			try {
				HttpResult result = AccountApi.getInstance().queryAccount(
						RetrieveByNicknameActivity.this.context, nickname);
				if (result == null || result.getResult() == null
						|| result.getStatusCode() >= 500) {
					// no answer (network failure) or a server error
					return new Exception("查询帐号失败");
				}
				// A reply below 500 that is not a success falls through and returns null, so it is
				// shown as not found rather than as a network error.
				if (result.isSuccess()) {
					// 获取到用户帐号相关信息
					String json = result.getResult().toString();
					if (!StringUtils.isEmpty(json)) {
						JSONObject jsonObject = new JSONObject(json);
						account = new AccountInfo(jsonObject);
					}
				}
			} catch (Exception e) {

				e.printStackTrace();
				return e;
			}
			return account;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			nickname = nicknameInput.getText().toString().trim();
			progressDialog.show();
		}

		/**
		 * The dialog and the keyboard are dismissed in both outcomes. Only an Exception stops
		 * before updateAccountView, and in that case accountInfo keeps its previous value.
		 */
		@Override
		protected void onPostExecute(Object info) {
			super.onPostExecute(info);
			progressDialog.dismiss();
			hideKeyboard(RetrieveByNicknameActivity.this, nicknameInput);
			if (info instanceof Exception) {
				ToastHelper.show(RetrieveByNicknameActivity.this, "咦？网络不给力，再试试看吧~");
				return;
			}
			accountInfo = (AccountInfo) info;
			updateAccountView();
		}
	}

	/**
	 * Types 1, 2 and 5 show the third-party icon row, types 3 and 4 show the email or phone form,
	 * and type -1 hides the hint. An unlisted type leaves both rows as they were and uses an empty
	 * kind label.
	 */
	private void updateAccountView() {
		if (accountInfo != null) {
			int loginType = accountInfo.type;
			if (loginType != -1) {// 存在登陆帐号
				hintView.setVisibility(View.VISIBLE);
				String account = accountInfo.name;
				String hintStr = "";
				if (loginType == 1) {
					qqLayout.setVisibility(View.VISIBLE);
					phoneLayout.setVisibility(View.GONE);
					qqIcon.setImageResource(R.drawable.trans);
					hintStr = "第三方QQ帐号";
				} else if (loginType == 2) {
					qqLayout.setVisibility(View.VISIBLE);
					phoneLayout.setVisibility(View.GONE);
					qqIcon.setImageResource(R.drawable.trans);
					hintStr = "第三方新浪微博";
				} else if (loginType == 3) {
					qqLayout.setVisibility(View.GONE);
					phoneLayout.setVisibility(View.VISIBLE);
					hintStr = "邮箱";
				} else if (loginType == 4) {
					qqLayout.setVisibility(View.GONE);
					phoneLayout.setVisibility(View.VISIBLE);
					hintStr = "手机号码";
				} else if (loginType == 5) {
					// Type 5 writes its own hint with quotation marks, so the shared hint text
					// below skips it.
					if (!StringUtils.isEmpty(account)) {
						hintView.setText("该帐号通过第三方微信“" + account + "”登录");
					} else {
						hintView.setText("该帐号通过第三方微信登录");
					}
					qqLayout.setVisibility(View.VISIBLE);
					phoneLayout.setVisibility(View.GONE);
					qqIcon.setImageResource(R.drawable.trans);
					hintStr = "第三方微信";
				}
				// For example, type 4 with the name abc reads 该帐号通过手机号码abc登录.
				if (loginType != 5) {
					hintView.setText("该帐号通过" + hintStr
							+ (StringUtils.isEmpty(account) ? "" : account) + "登录");
				}

			} else {// 无相关登陆帐号
				hintView.setVisibility(View.GONE);
			}
			disableSearch();
			// A positive waitSeconds from the server replaces the countdown. For example, 30 shows
			// 29 at once because the first message is sent with no delay, and a value of 1
			// re-enables search at once. Zero or less keeps the current value.
			int leftSecond = accountInfo.waitSeconds;
			if (leftSecond > 0) {
				countdown = leftSecond;
			}
			countdownHandler.sendEmptyMessage(countdownWhat);

		} else {
			enableSearch();
			hintView.setVisibility(View.VISIBLE);
			hintView.setText("该昵称没有找到相关的登陆帐号");
			qqLayout.setVisibility(View.GONE);
			phoneLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Sorts the account field by its content. All digits takes the mobile path with
	 * PhoneLoginTask, and anything else must pass the email check and goes to AccountLoginTask.
	 * Both paths need a password of 6 to 16 characters inclusive, so 5 characters are rejected and
	 * 16 accepted. Each failed check shows one toast and stops.
	 */
	final void submitLogin() {
		String email = emailInput.getText().toString();
		if (email == null || email.equals("")) {
			ToastHelper.show(this, "请输入邮箱~");
			return;
		}
		boolean phone = ValidatorUtils.isNumeric(email);
		if (phone) {
			// 检查是否是手机格式
			boolean isPhone = ValidatorUtils.isMobile(email);
			if (!isPhone) {
				ToastHelper.show(this, "请输入正确的电话号码哦~");
				return;
			}
			String password = passwordInput.getText().toString();
			if (password == null || password.equals("")) {
				ToastHelper.show(this, "请输入密码~");
				return;
			}

			// 密码长度应为6-16位
			if (password.length() < 6 || password.length() > 16) {
				ToastHelper.show(this, "密码位数为6-16位哟~");
				return;
			}
			phoneLoginTask(email, password);
		} else {
			// 检查是否是邮箱格式
			boolean isEmail = ValidatorUtils.isEmail(email);
			if (!isEmail) {
				ToastHelper.show(this, "邮箱格式错误~");
				return;
			}
			String password = passwordInput.getText().toString();
			if (password == null || password.equals("")) {
				ToastHelper.show(this, "请输入密码~");
				return;
			}

			// 密码长度应为6-16位
			if (password.length() < 6 || password.length() > 16) {
				ToastHelper.show(this, "密码位数为6-16位哟~");
				return;
			}
			// 登录
			new AccountLoginTask(this).executeParallel(new String[] { email, password });
		}
	}

	private void openPhoneLogin() {
		PhoneLoginActivity.enterActivity(this);
	}

	/**
	 * The share service is set up through the aspect before the views are bound. loginHelper,
	 * created last, is used by onResume and onDestroy. Any Throwable is rethrown unchanged through
	 * rethrow.
	 */
	private void initViews() {
		try {
			// share SDK preparation is routed through the AspectJ advice
			ShareManager shareManager = ShareManager.getInstance();
			// Builds a join point for the prepare call and passes the aspect's handleSDKInit a
			// closure that holds this activity, the manager and the join point. The closure's
			// argument array matches the parameters of ajc$inlen$InitAndGetShareService.
			JoinPoint joinpoint = Factory.makeJP(ajc$tjp_0, this,
					shareManager, this);
			AspectjUtil
					.aspectOf()
					.handleSDKInit(
							new InitShareServiceClosure(
									new Object[] { this, shareManager, this,
											joinpoint }).linkClosureAndJoinPoint(4112));
			userId = UserController.getInstance().getUserIdentity(this);
			currentUserId = UserController.getInstance().getPrimaryUid(this);
			nicknameInput = (EditText) findViewById(R.id.ed_nickname);
			nicknameInput.addTextChangedListener(this);

			searchButton = (Button) findViewById(R.id.btn_search);
			searchButton.setOnClickListener(this);
			searchButton.setClickable(false);

			hintView = (TextView) findViewById(R.id.tvHine);
			qqLayout = (LinearLayout) findViewById(R.id.llQQ);
			qqIcon = (ImageView) findViewById(R.id.login_iv_qq);
			qqIcon.setOnClickListener(this);

			phoneLayout = (LinearLayout) findViewById(R.id.llPhone);

			emailInput = (EditText) findViewById(R.id.login_et_email);
			passwordInput = (EditText) findViewById(R.id.login_et_password);

			Button button = (Button) findViewById(R.id.login_btn_finish);
			button.setOnClickListener(this);

			registerText = (TextView) findViewById(R.id.login_tv_register);
			registerText.setOnClickListener(this);
			// Enter in the email input moves focus to the password input, and enter in the
			// password input submits the login.
			emailInput.setOnKeyListener(new FocusNextKeyListener(this));
			passwordInput.setOnKeyListener(new SubmitKeyListener(this));
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("请稍等...");
			loginHelper = new ThirdPartyLoginHelper(this);
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	private static void ajc$preClinit() {
		Factory factory = new Factory("RetrieveByNicknameActivity.java",
				RetrieveByNicknameActivity.class);
		ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig(
				"1",
				"prepare",
				"com.oblatia.framework.share.SocialService",
				"android.app.Activity",
				"activity",
				"",
				"com.oblatia.framework.share.SocialService"), 93);
		ajc$tjp_1 = factory.makeSJP("method-call", factory.makeMethodSig(
				"401",
				"getSystemService",
				"android.content.Context",
				"java.lang.String",
				"arg0",
				"",
				"java.lang.Object"), 363);
	}

	/**
	 * Performs the actual ShareManager.init on target. Its parameters match the array passed to
	 * InitShareServiceClosure.
	 */
	static final ShareManager ajc$inlen$InitAndGetShareService(
			RetrieveByNicknameActivity activity, ShareManager manager,
			Activity target, JoinPoint joinpoint) {
		return manager.init(target);
	}

	/**
	 * Gets the input method service through the aspect's location call, using a closure over the
	 * context and the service name. It then hides the soft keyboard for the window of the given
	 * view.
	 */
	private void hideKeyboard(Context context, View view) {
		try {
			JoinPoint joinpoint = Factory.makeJP(ajc$tjp_1, this,
					context, "input_method");
			InputMethodManager imm = (InputMethodManager) AspectjUtil
					.aspectOf()
					.location(
							(new GetSystemServiceClosure(
									new Object[] { this, context, "input_method",
											joinpoint }).linkClosureAndJoinPoint(4112)));
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	/**
	 * Does the plain getSystemService lookup that the closure in hideKeyboard wraps. Its
	 * parameters follow that closure's argument array.
	 */
	static final Object ajc$inlen$getInputService(
			RetrieveByNicknameActivity activity, Context context, String name,
			JoinPoint joinpoint) {
		return context.getSystemService(name);
	}

	// rethrows a checked throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
