/*
 * Profile screen. It shows login state, nickname, avatar, app version, period duration and cycle
 * length, and opens analysis, reminder, settings, about and login or data screens. Picker dialogs
 * write a new duration or cycle length to UserSettings and post refresh events at once. onDestroy
 * compares against the values captured at load and, if either changed, dispatches a mode-change
 * event and runs a full user sync. The screen is registered with EventRegistry from setListeners
 * until onDestroy, and reloads the avatar on certain operation codes.
 */
package com.velnenex.menstrualcycle.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.app.common.util.EventRegistry;
import com.oblatia.app.common.util.OnLoginListener;
import com.oblatia.framework.app.AppContext;
import com.oblatia.framework.statistics.StatisticsAgent;
import com.oblatia.framework.ui.views.RoundedImageView;
import com.oblatia.framework.ui.webview.cache.WebViewCacheManager;
import com.oblatia.framework.util.AppInfoUtil;
import com.oblatia.sdk.common.image.ImageLoader;
import com.oblatia.sdk.common.taskold.TaskExecutor;
import com.oblatia.sdk.core.DisplayUtil;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.calendar.activity.AnalysisActivity;
import com.velnenex.calendar.event.ListUpdateEvent;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.mananger.js.CalendarSyncManager;
import com.velnenex.calendar.util.DateUtil;
import com.velnenex.calendar.view.BubbleTipPopup;
import com.velnenex.menstrualcycle.R;
import com.velnenex.menstrualcycle.dialog.NumberPickerDialog;
import com.velnenex.menstrualcycle.support.UserSettings;
import com.velnenex.menstrualcycle.ui.activity.SettingActivity;
import com.velnenex.menstrualcycle.ui.reminder.ReminderActivity;
import com.velnenex.menstrualcycle.ui.setting.AboutAppActivity;
import com.velnenex.menstrualcycle.ui.setting.DataActivity;
import com.velnenex.menstrualcycle.ui.setting.SystemSettingActivity;
import com.velnenex.menstrualcycle.ui.setting.DataController;
import com.velnenex.period.base.activity.MenstrualBaseActivity;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.velnenex.ui.activity.user.controller.AvatarLoader;
import com.velnenex.ui.activity.user.controller.LoginManager;
import com.velnenex.ui.activity.user.controller.UserSyncManager;
import com.velnenex.ui.activity.user.login.LoginActivity;
import com.velnenex.account.store.LocalUserStore;

import de.greenrobot.event.EventBus;

public class MyActivity extends MenstrualBaseActivity implements
		View.OnClickListener, OnLoginListener {
	private View loginPageButton;
	private TextView nickNameText;
	private TextView dataTipText;
	private TextView menstrualTimeText;
	private TextView menstrualCycleText;
	private RoundedImageView avatarImage;
	private TextView aboutText;

	private UserSettings settingsManager;
	private DataController menstrualSettings;
	/**
	 * Current values shown and edited on this screen. The two original fields are snapshots taken
	 * in loadSettings and are only read in onDestroy.
	 */
	private int duration;
	private int cycleLength;
	private int originalCycleLength;
	private int originalDuration;

	/**
	 * Read from the "isguide" intent extra; when true, a bubble tip points at the analysis row.
	 */
	private boolean isGuide = false;
	
	public static void entryActivity(boolean isguide) {
		Context mContext = AppContext.getContext();
		mContext.startActivity(createIntent(mContext, isguide));
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK is needed because entryActivity starts this from the application
	 * context rather than an activity.
	 */
	private static Intent createIntent(final Context context, boolean isguide) {
		Intent intent = new Intent();
		intent.setClass(context, MyActivity.class);
		intent.putExtra("isguide", isguide);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.layout_my_activity;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs again on every return to the screen, e.g. after LoginActivity, so the login texts
		// follow the current login state.
		refreshUserInfo();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Settings must load before initViews, which writes duration and cycleLength into the
		// texts. initViews must run before refreshUserInfo and setAvatar, which use those views.
		loadGuideFlag();
		loadSettings();
		initViews();
		refreshUserInfo();
		setListeners();
		setAvatar();
	}

	private void loadGuideFlag() {
		Intent intent = getIntent();
		if (intent != null) {
			isGuide = intent.getBooleanExtra("isguide", false);
		}
	}

	private void loadSettings() {
		settingsManager = UserSettings.getInstance(getApplicationContext());
		menstrualSettings = DataController.getInstance();
		// Duration comes from CalendarController's current settings, while cycleLength is read
		// from UserSettings' getPeriodLength.
		duration = CalendarController.getInstance().getCurrentSettings().getPeriodDuration();
		cycleLength = settingsManager.getPeriodLength();

		originalCycleLength = cycleLength;
		originalDuration = duration;
	}

	private void initViews() {
        titleBarCommon.setTitle("");
		loginPageButton = findViewById(R.id.my_login_page_btn);
		nickNameText = (TextView) findViewById(R.id.my_nickName_tv);
		dataTipText = (TextView) findViewById(R.id.my_data_tip_tv);
		menstrualTimeText = (TextView) findViewById(R.id.menstrual_time_tv);
		menstrualCycleText = (TextView) findViewById(R.id.menstrual_cycle_tv);

		avatarImage = (RoundedImageView) findViewById(R.id.iv_my_avatar);
		aboutText = (TextView) findViewById(R.id.my_about_tv);

		aboutText.setText(""
				+ AppInfoUtil.getPackageInfo(AppContext.getContext()).versionName);

		findViewById(R.id.menstrual_time_ll).setOnClickListener(this);
		findViewById(R.id.menstrual_cycle_ll).setOnClickListener(this);
		findViewById(R.id.my_setting_ll).setOnClickListener(this);
		final LinearLayout analysisLayout = (LinearLayout) findViewById(R.id.menstrual_analysis_ll);
		analysisLayout.setOnClickListener(this);
		menstrualTimeText.setText(duration + "");
		menstrualCycleText.setText(cycleLength + "");
		showGuide(analysisLayout);
	}

	private void showGuide(final LinearLayout layout) {
		try {
			if (isGuide) {
				// post defers the popup until the layout is attached and laid out, so it has a
				// window to anchor to. The x offset is -230 dp converted to pixels.
				layout.post(new Runnable() {
					@Override
					public void run() {
						BubbleTipPopup.getInstance().show(MyActivity.this, layout, "", false, false, -DisplayUtil.dip2px(MyActivity.this, 230.0F), 0, R.layout.layout_light_avatar);
					}
				});
				// Tapping the bubble opens the analysis screen with the guide flag and dismisses
				// the bubble.
				BubbleTipPopup.getInstance().setListener(new BubbleTipPopup.BubbleClickListener() {
					@Override
					public void onBubbleClick(View v) {
						AnalysisActivity.enter(MyActivity.this, isGuide);
						BubbleTipPopup.getInstance().dismiss();
					}
				});
			}
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	private void refreshUserInfo() {
		// When logged in, an empty nickname is replaced by a prompt to set one. When logged out,
		// the nickname text is blanked and the tip invites the user to log in.
		if (LoginManager.getInstance().isLogin()) {
			String nickName = LoginManager.getInstance().getNickname(AppContext.getContext());
			if (StringUtils.isEmpty(nickName)) {
				nickName = "请先设置你的昵称哦~";
			}
			nickNameText.setText(nickName);
			dataTipText.setText("数据已随账号同步至云端");
			loginPageButton.setBackgroundResource(R.color.white_an);
		} else {
			nickNameText.setText("");
			dataTipText.setText("登录后数据将同步至云端永久保存");
		}
	}

	public void setAvatar() {
		// Loads the avatar URL held by LocalUserStore into avatarImage.
		AvatarLoader.getInstance().loadAvatar(this,avatarImage,LocalUserStore.getInstance(context).getAvatarUrl(),null);
	}

	private void setListeners() {
        // Registration lets EventRegistry call excuteExtendOperation; it is undone in onDestroy.
        EventRegistry.getInstance().register(this);
		findViewById(R.id.ll_my_about).setOnClickListener(this);
		findViewById(R.id.my_login_page_btn).setOnClickListener(this);
		findViewById(R.id.my_rmd_ll).setOnClickListener(this);
        getTitleBar().setRightButtonListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SystemSettingActivity.entryActivity(AppContext.getContext());
            }
        });
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.my_login_page_btn) {

			// The login row goes to login while logged out and to the data screen once logged in.
			if (!LoginManager.getInstance().isLogin()) {
				LoginActivity.enterActivity(this);
			} else {
				DataActivity.entryActivity();
			}

			StatisticsAgent.trackEvent(context, "");

		} else if (i == R.id.menstrual_analysis_ll) { // 经期分析
			AnalysisActivity.enter(this, false);
			StatisticsAgent.trackEvent(context, "");
		} else if (i == R.id.menstrual_time_ll) {// 经期天数调整
			StatisticsAgent.trackEvent(context, "");
			showDurationDialog();
		} else if (i == R.id.menstrual_cycle_ll) {// 经期周期调整
			StatisticsAgent.trackEvent(context, "");
			showCycleDialog();
		} else if (i == R.id.my_rmd_ll) {// 提醒设置
			StatisticsAgent.trackEvent(context, "");
			ReminderActivity.enterActivity(this, false);
		} else if (i == R.id.my_setting_ll) {// 设置
			SettingActivity.entryActivity();
			StatisticsAgent.trackEvent(context, "");
		} else if (i == R.id.ll_my_about) {// 关于我们
			StatisticsAgent.trackEvent(context, "");
			AboutAppActivity.entryActivity(this);
		}
	}

	private void showCycleDialog() {
		try {
			NumberPickerDialog cycleDialog = new NumberPickerDialog(this,
					cycleLength, true);
			cycleDialog
					.setPositiveListener(new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// In this positive listener, which carries the picked number, not a
							// button id.
							menstrualCycleText.setText(which + "");
							cycleLength = which;
							// Reads the stored cycle length before overwriting it, so events are
							// posted only on a real change. Example: 28 to 30 posts 1004, plus
							// 1005 when calendar sync is on; 28 to 28 posts nothing.
							int duration_old = UserSettings.getInstance(getApplicationContext()).getPeriodLength();
							UserSettings.getInstance(getApplicationContext()).setPeriodLength(cycleLength);
							if (cycleLength != duration_old) {
								if (CalendarSyncManager.getInstance(getApplicationContext()).isSyncEnabled()){
									EventBus.getDefault().post(new ListUpdateEvent<>(1005));
								}
								EventBus.getDefault().post(new ListUpdateEvent<>(1004));
							}

						}
					});
			cycleDialog
					.setNegativeListener(new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			cycleDialog.setCancelable(true);
			cycleDialog.setDialogTitle(getString(R.string.identify_title_circle));
			cycleDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showDurationDialog() {
		try {
			NumberPickerDialog durationDialog = new NumberPickerDialog(this,
					duration, false);
			durationDialog
					.setPositiveListener(new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							menstrualTimeText.setText(which + "");
							duration = which;
							// Duration is saved and cycle data refreshed on every confirm, with no
							// comparison to the old value.
							UserSettings.getInstance(getApplicationContext()).setPeriodDuration(duration);
							DateUtil.refreshCycleData();
						}
					});
			durationDialog
					.setNegativeListener(new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			durationDialog.setCancelable(true);
			durationDialog.setDialogTitle(getString(R.string.identify_title_duration));
			durationDialog.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Compared against the load-time snapshot, so changing 28 to 30 and back to 28 triggers
		// nothing.
		if (originalCycleLength != cycleLength
				|| originalDuration != duration) {
			notifyModeChanged();
		}
        EventRegistry.getInstance().unregister(this);
	}

	private void notifyModeChanged() {
        // Broadcasts the mode change to registered listeners, then pushes all user data to sync.
        EventRegistry.getInstance().dispatch(-1243, "modechange");
		UserSyncManager.getInstance().syncAll();
	}

	private void clearCache() {
		try {
			// Runs both cache clears through TaskExecutor with a progress message. Errors inside
			// are printed, and onFinish shows a success toast.
			TaskExecutor.execute(this.getApplicationContext(), "正在清理缓存,请稍后..", new TaskExecutor.TaskCallback() {

				@Override
				public Object onExcute() {
					try {
						WebViewCacheManager.getInstance(
								getApplicationContext()).clearCache();
						ImageLoader.getInstance().clearCache();
					} catch (Exception e) {
						e.printStackTrace();
					}
					return null;
				}

				@Override
				public void onFinish(Object result) {
					ToastUtils.showToast(getApplicationContext(), "成功清理缓存");
				}
			});
		} catch (Exception e) {
            e.printStackTrace();
		}

	}

	@Override
	public void excuteExtendOperation(int operation, Object obj) {
		// The three codes share one avatar reload; after it, execution falls into default, which
		// only breaks.
		switch (operation) {
		case -40800:
		case -12440:
		case -40801:
			try {
				setAvatar();
			} catch (Exception e) {
                e.printStackTrace();
			}
		default:
			break;
		}
	}

}
