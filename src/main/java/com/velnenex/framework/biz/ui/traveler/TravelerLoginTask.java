/*
 * Runs a guest login as a background task. It shows a progress dialog, then off the main thread
 * builds a six-character signature from the user id and the sign key. That signature and the guest
 * token are passed to TravelerLoginManager.loginApp. Back on the main thread, a successful result
 * either starts a data sync or saves the login. A failure is reported to the listener. In every
 * case a delayed runnable is posted three seconds later.
 */
package com.velnenex.framework.biz.ui.traveler;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.ui.widgets.dialog.ProgressDialogFactory;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.CryptoUtils;
import com.velnenex.account.api2.AccountHttpManager;
import com.velnenex.account.storage.AccountDataSaver;
import com.velnenex.ui.activity.my.controller.SyncController;
import com.velnenex.ui.activity.user.controller.UserController;
import com.velnenex.ui.activity.user.login.controller.LoginController;
import com.velnenex.ui.activity.user.task.AsyncTaskParallel;

import java.lang.ref.WeakReference;

/**
 * 游客登录
 */
public class TravelerLoginTask extends AsyncTaskParallel<Void, Void , HttpResult> {

	private TravelerInfo travelerInfo;
	private String userId;
	/**
	 * A weak reference means the task does not keep the Activity alive, so getActivity can return
	 * null once the Activity is gone.
	 */
	private WeakReference<Activity> activityRef;
	boolean autoSave;
	private ProgressDialog progressDialog;
	private TravelerListener listener;

	public TravelerLoginTask(Activity activity, TravelerInfo travelerInfo, boolean autoSave, TravelerListener listener) {
		activityRef = new WeakReference<>(activity);
		this.travelerInfo = travelerInfo;
		this.autoSave = autoSave;
		this.listener = listener;

		// The user id is read once, here, so travelerInfo must not be null when the task is
		// constructed.
		userId = travelerInfo.getUserId();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		//显示登录进度框
		progressDialog = ProgressDialogFactory.create(getActivity(), "正在登录...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	private Context getContext() {
		return AppContextProvider.getContext();
	}

	Activity getActivity() {
		return null != activityRef ? activityRef.get() : null;
	}

	@Override
	protected HttpResult doInBackground(Void... voids) {
		String key = encryptKey(userId, signKey);
		String token = travelerInfo.getToken();

		Context context = getContext();
		return new TravelerLoginManager(context).loginApp(new HttpHelper(), key, token);
	}

	/**
	 * 游客登录接口签名规则：
	 * 对 userId + 密钥 做摘要，全部大写后取前6个字符
	 */
	public static final String signKey = "YOUR_SIGN_KEY";

	/**
	 * Concatenates deviceId and then key, digests the result, upper-cases it and keeps the first
	 * six characters. For example, a digest starting "3fa9c1b7" gives "3FA9C1". If anything
	 * throws, the method returns an empty string.
	 */
	public String encryptKey(String deviceId, String key) {
		try {
			String raw = deviceId + key;
			String md5 = CryptoUtils.digest(raw).toUpperCase();
			return md5.substring(0, 6);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	@Override
	protected void onPostExecute(HttpResult result) {
		super.onPostExecute(result);
		progressDialog.dismiss();
		try {
			//接口返回的结果
			Context context = getContext();
			if (HttpResult.isSuccess(result)) {
				String jsonStr = result.getResult().toString();
				// When a sync is needed, saveLoginInfo is not called here. Instead, this task, the
				// JSON and the context are handed to OwnerCallback.
				if (SyncController.needSync(context, jsonStr)) {//数据同步操作
					SyncController.syncData(context, AccountDataSaver.getInstance(context), jsonStr, 1, new OwnerCallback(this, jsonStr, context));
				} else {
					saveLoginInfo(jsonStr,context);
				}
			} else {
				// Without a listener, a failed login produces no notification at all.
				if (null != listener) {
					String errorMessage = AccountHttpManager.getErrorMessage(result);
					listener.onFail(errorMessage);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This runs after success and failure alike. The Handler is bound to the looper of the
		// current thread, which is the main thread in onPostExecute.
		new Handler().postDelayed(new FinishActivityRunnable(this),3*1000);
	}

	/**
	 * The account type is mapped to a login type and stored before LoginController processes the
	 * JSON. The listener hears onSuccess only after both steps.
	 */
	void saveLoginInfo(String jsonStr,Context context) {
		int accountType = travelerInfo.getAccountType();
		UserController userController= UserController.getInstance();
		int registerSource = userController.getUserIdentity(context);
		int source = userController.getPrimaryUid(context);
		String boType = TravelerInfo.getUserBoType(accountType);
		AccountDataSaver.getInstance(context).setLoginType(boType);
		LoginController.getInstance().handleLoginResult(context,jsonStr,registerSource,source);
		if(null != listener){
			listener.onSuccess(jsonStr);
		}
	}
}
