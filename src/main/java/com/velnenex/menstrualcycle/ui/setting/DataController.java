/*
 * Process-wide singleton that keeps the user's profile in sync with the server: birthday, period
 * length, cycle length and screen name. pullUserData copies server values into UserSettings, and
 * syncUserData posts local values when the dataPost flag in UserSettings shows the last post did
 * not succeed. Both return at once when the user is not logged in. The requests run through
 * submitNetworkTask, and each post's outcome goes to listeners as a UserDataResult event.
 */
package com.velnenex.menstrualcycle.ui.setting;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.wrapper.task.HttpRunnable;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.menstrualcycle.support.UserSettings;
import com.velnenex.period.base.LgController;
import com.velnenex.ui.activity.user.controller.LoginManager;
import com.velnenex.ui.activity.user.task.UserSyncTask;

import org.json.JSONObject;

/**
 * 用户数据
 */
public class DataController extends LgController {

	private UserDataApi api = new UserDataApi();

	private DataController() {
	}

	private static class InstanceHolder {
		/**
		 * The holder class is loaded on the first getInstance call, so the single instance is
		 * created lazily and JVM class initialisation guards it across threads.
		 */
		static DataController instance = new DataController();
	}

	public static DataController getInstance() {
		return InstanceHolder.instance;
	}

	/**
	 * 提交用户数据
	 * @param birthday   生日
	 * @param periodday  经期
	 * @param cycleday   周期
	 * @param zone       昵称
	 */
	public void postUserData(final String birthday,final String periodday,final String cycleday, final String zone) {
		if (!LoginManager.getInstance().isLogin()) {
			return;
		}

		submitNetworkTask("DataController.postUserData", new HttpRunnable() {
			@Override
			public void run() {
				// The flag is cleared before the request, so a failed or interrupted post leaves
				// it false and the next syncUserData tries again.
				UserSettings.getInstance(mAppContext).setDataPost(false);
				 HttpResult result = api.postUserData(birthday,periodday,cycleday,zone);
				 UserDataResult res = new UserDataResult(result);
				if (res.success) {
					UserSettings.getInstance(mAppContext).setDataPost(true);
				}
				// Posted on failure too, so listeners can show the error that UserDataResult
				// handles.
				postEvent(res);
			}
		});
	}

	/**
	 * 同步用户信息
	 */
	public void syncUserData() {
		if (!LoginManager.getInstance().isLogin()) {
			return;
		}
		if (profileStore == null) {
			profileStore = UserSettings.getInstance(mAppContext);
		}
		// This check runs on the calling thread as soon as the method is called, so it does not
		// wait for a pull that initData has just submitted.
		if (!profileStore.isDataPost()) {
            int branchWubi = profileStore.getPeriodLength();
			// Period duration comes from the calendar's menstrual manager, not from the store;
			// numbers become strings by concatenation, so 5 is sent as "5".
			int recentDay = CalendarController.getInstance().getMenstrualManager().getPeriodDuration();
            String zodiac = profileStore.getUserHeight();
            String sex = profileStore.getUserZone();
            postUserData(zodiac,""+recentDay,""+branchWubi,sex);
		}
	}

	/**
	 * Created lazily by whichever of syncUserData or the pull task needs it first, then shared by
	 * both.
	 */
	private UserSettings profileStore;

	/**
	 * 请求用户资料数据
	 */
	public void pullUserData() {
		// The UserSyncTask starts before the login check, so it runs even when no user is logged
		// in.
		refreshUserState();
		if (!LoginManager.getInstance().isLogin()) {
			return;
		}
		submitNetworkTask("DataController.requestUserData",
				new HttpRunnable() {
					@Override
					public void run() {
						try {
							 HttpResult result = api.requestUserData();
							if (result.isSuccess()) {
								if (profileStore == null) {
									profileStore = UserSettings
											.getInstance(mAppContext);
								}

                                JSONObject res = new JSONObject(result
                                        .getResult().toString());

								// optInt returns 0 for a missing or non-numeric key, so a sparse
								// response writes zeros into the store.
								int branchWubi = res
										.optInt("duration_of_menstruation");
								int recentDay = res
										.optInt("menstrual_cycle");
				     			String zodiac = res.optString("birthday");
								String sex = res.optString("screen_name");

								// A JSON null birthday comes back from optString as the text
								// "null" and is stored as an empty string.
								if (zodiac.equals("null")) {
									zodiac = "";
								}
								profileStore.setPeriodDuration(branchWubi);
								profileStore.setCycleLength(recentDay);
								profileStore.setBirthday(zodiac);
								profileStore.setScreenName(sex);
							} else if (result.getCode() == 13) {
								LoginManager.getInstance().handleLoginExpired(mAppContext);
							}
						} catch (Exception e) {
							ThrowableExtension.printStackTrace(e);
						}
					}
				});
	}

	/**
	 * Runs on each start: pulls the profile from the server, then posts local changes not sent
	 * yet.
	 */
	public void initData() {
		pullUserData();
		syncUserData();
	}

	private void refreshUserState() {
		new UserSyncTask().execute();
	}

}
