/*
 * Opens the login screen for a held Activity and turns its LoginResultListener outcome into the
 * two-method LoginCallback. close finishes that same activity.
 */
package com.velnenex.menstrualcycle.ui.setting;

import android.app.Activity;

import com.oblatia.app.common.model.LoginResultListener;
import com.velnenex.ui.activity.user.login.LoginActivity;

import java.util.HashMap;

/**
 * 处理登录逻辑
 * 
 */
public class LoginController {

	private static final String TAG = "MyLoginController";

	Activity activity;

	/**
	 * 暴露给外部的登录结果接口
	 */
	public interface LoginCallback {
		void onSuccess();

		void onFailure();
	}

	public LoginController(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 主动弹出登录界面
	 * 
	 * @param callback
	 *            登录结果回调
	 */
	public void showLogin(final LoginCallback callback) {
		// Login page shown with its back button and without auto-close.
		enterLogin(callback, true, false);
	}

	/**
	 * 弹出登录页面
	 * 
	 * @param callback
	 *            登录结果回调
	 */
	public void enterLogin(final LoginCallback callback, final boolean showBack, final boolean autoClose) {
		LoginActivity.enterActivity(activity, showBack, new LoginResultListener() {
			@Override
			public void onLoginSuccess(int loginSucceedCode, HashMap extra) {
				// A null callback is accepted; the result is then dropped. The success code and
				// extra map are ignored.
				if (callback != null) {
					callback.onSuccess();
				}
			}

			@Override
			public void onLoginFailed() {
				if (callback != null) {
					callback.onFailure();
				}
			}
		}, autoClose);
	}

	public void close() {
		activity.finish();
	}
}
