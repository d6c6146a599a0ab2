/*
 * Main screen. It hosts CalendarFragment in homeFrameContainer and, on creation, shows the rating
 * prompt, sets the push preference flag and initialises push. If a pending push-jump intent
 * exists, it starts it. Two back presses within 2 seconds exit the process, and destruction clears
 * the calendar router stub and reports to statistics.
 */
package com.velnenex.menstrualcycle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.oblatia.framework.app.AppContext;
import com.oblatia.framework.preference.PreferenceStore;
import com.oblatia.framework.statistics.StatisticsAgent;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.velnenex.calendar.activity.CalendarFragment;
import com.velnenex.menstrualcycle.R;
import com.velnenex.menstrualcycle.controller.MainController;
import com.velnenex.menstrualcycle.protocol.IMessageFunction;
import com.velnenex.menstrualcycle.support.RatingPrompter;
import com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub;
import com.velnenex.period.base.activity.MenstrualBaseActivity;
import com.oblatia.framework.ui.utils.ToastUtils;

public class HomeActivity extends MenstrualBaseActivity {
	// 退出时间
	private long lastBackPressTime;
	private CalendarFragment calendarFragment;

	public static void entryActivity() {
		Intent intent = new Intent(AppContext.getContext(), HomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		AppContext.getContext().startActivity(intent);
	}

	/**
	 * Same intent as entryActivity builds, returned unstarted; ReminderReceiver wraps it in its
	 * notification PendingIntent.
	 */
	public static Intent getHomeIntent() {
		Intent intent = new Intent(AppContext.getContext(), HomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.layout_home_activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBarCommon.setCustomTitleBar(-1);
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		if (calendarFragment == null) {
			calendarFragment = new CalendarFragment();
		}
		fragmentTransaction.add(R.id.homeFrameContainer, calendarFragment);
		// commitAllowingStateLoss does not throw if state was already saved; the transaction may
		// then be lost on restore.
		fragmentTransaction.commitAllowingStateLoss();
		RatingPrompter mRatingPrompter = new RatingPrompter();
		mRatingPrompter.showRatingPrompt(this);
		PreferenceStore preferenceStore = new PreferenceStore(this, "push_new_user_sp", true);
		preferenceStore.putBoolean("push_new_user_key", true);
		MainController.getInstance().initPush();
		// a notification clicked while the app was closed went through the welcome screen: open what it names
		Object pushJump = ProtocolInterpreter.getDefault().create(IMessageFunction.class).getPushJumpIntent();
		// The push-jump lookup returns an Object; only an actual Intent is started.
		if (pushJump instanceof Intent) {
			startActivity((Intent) pushJump);
		}
	}
	@Override
	public void onBackPressed() {
		long current = System.currentTimeMillis();
		// Example: presses at 0 ms and 1500 ms differ by 1500, which is within 2000, so the app
		// exits. The first press compares against 0, a huge gap, so it only records the time and
		// shows the toast.
		if (current - lastBackPressTime <= 2 * 1000) {
			super.onBackPressed();
			System.exit(0);
		} else {
			lastBackPressTime = current;
			ToastUtils.showAppToast("再次点击退出"+getString(R.string.app_name));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).clear();
		StatisticsAgent.onActivityDestroy(HomeActivity.this);
	}
}
