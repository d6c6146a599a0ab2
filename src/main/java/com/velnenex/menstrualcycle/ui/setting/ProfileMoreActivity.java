/*
 * Shows and edits the user's extra profile details: birthday, height, marriage status, city,
 * hospital and account level. onCreate finds the views, then loadUserData fills their hints from
 * CycleSettingsStore and AccountManager. Marriage and height are written to the store as soon as
 * they are chosen. A picked birthday stays in birthdayCalendar until saveAndExit, which runs on
 * back press or the title-bar button; it stores the birthday, starts a user-info sync and
 * finishes. City and hospital hints are refreshed after their own screens, through a finish
 * listener and a HospitalChangedEvent handler.
 */
package com.velnenex.menstrualcycle.ui.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.framework.summer.ProtocolInterpreter;
import com.velnenex.account.controller.AccountController;
import com.velnenex.account.manager.AccountManager;
import com.velnenex.account.http.AccountUrl;
import com.velnenex.app.common.callback.CommonCallback;
import com.oblatia.framework.skin.SkinManager;
import com.velnenex.calendar.dialog.DatePickerDialog;
import com.velnenex.calendar.util.DateUtil;
import com.velnenex.framework.ui.listener.OnFinishListener;
import com.velnenex.framework.ui.views.RankView;
import com.oblatia.framework.ui.webview.WebViewActivity;
import com.oblatia.framework.ui.webview.WebViewParams;
import com.velnenex.menstrualcycle.R;
import com.velnenex.menstrualcycle.dialog.HeightPickerDialog;
import com.velnenex.menstrualcycle.data.CycleSettingsStore;
import com.velnenex.menstrualcycle.event.BirthdayChangedEvent;
import com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub;
import com.velnenex.menstrualcycle.ui.identity.IdentityHelper;
import com.velnenex.period.base.activity.MenstrualBaseActivity;
import com.oblatia.sdk.core.LogUtils;
import com.velnenex.sdk.core.StringUtil;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.velnenex.ui.activity.my.myprofile.MarriageActivity;
import com.velnenex.ui.activity.my.myprofile.city.MyCityActivity;
import com.velnenex.ui.activity.my.myprofile.myhospital.HospitalActivity;
import com.velnenex.ui.activity.my.myprofile.myhospital.HospitalChangedEvent;
import com.velnenex.ui.activity.my.myprofile.myhospital.HospitalProvinceActivity;
import com.velnenex.ui.activity.my.myprofile.myhospital.HospitalUiConfig;
import com.velnenex.ui.activity.user.ContactWayActivity;
import com.velnenex.ui.activity.user.controller.UserController;
import com.velnenex.ui.activity.user.controller.UserSyncManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import de.greenrobot.event.EventBus;

public class ProfileMoreActivity  extends MenstrualBaseActivity implements View.OnClickListener{

	private static final String TAG = "ProfileMoreActivity";
	
	/**
	 * NEW_TASK lets callers pass a non-Activity context, such as the application context, without
	 * the start failing.
	 */
	public static void enterActivity(Context ctx){
		Intent intent = new Intent();
		intent.setClass(ctx, ProfileMoreActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}

	/**
	 * Builds the same launch intent as enterActivity but returns it unstarted, so the caller
	 * decides how it is fired.
	 */
	public static Intent getNotifyIntent(Context ctx){
		Intent intent = new Intent(ctx,ProfileMoreActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	private Activity activity;

	/**
	 * Pending birthday. It starts as the current date and is overwritten by the stored or picked
	 * date; only saveAndExit writes it back to the store.
	 */
	Calendar birthdayCalendar;
	@SuppressLint("SimpleDateFormat")
	public SimpleDateFormat simpleDateFormatUI = new SimpleDateFormat("yyyy年M月d日");
	/**
	 * Storage format with unpadded month and day, e.g. June 5 1990 becomes "1990-6-5".
	 * loadUserData parses with it, and saveAndExit formats and compares with it.
	 */
	public SimpleDateFormat simpleDateFormatData = new SimpleDateFormat("yyyy-M-d");
	private HeightPickerDialog heightDialog;
	private TextView birthdayHint,heightHint,marryHint,cityHint,hospitalHint,levelHint;
	/**
	 * Becomes true when a non-empty stored birthday is found or a picked date is accepted.
	 * saveAndExit saves only then, so the current-date default in birthdayCalendar is not written
	 * for a user who never set a birthday.
	 */
	private boolean isBirthdaySet;
	private RankView rankView;
	private CycleSettingsStore userSettings;
	private AccountManager accountManager;
	private RelativeLayout levelLayout,hospitalLayout;
	private IdentityHelper identityHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initViews must run before loadUserData, because loadUserData writes into the hint views
		// that initViews looks up.
		super.onCreate(savedInstanceState);
		activity = this;
		initViews();
		loadUserData();
		AccountController.getInstance().init(getApplicationContext());
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.layout_profile_more;
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Runs on every return to the screen, so a level changed elsewhere is shown again. Any
			// failure is swallowed and the old level stays on screen.
			rankView.setLevel(accountManager.getUserLevel());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	protected void onPause() {
		super.onPause();
		LogUtils.log(TAG,"--->onPause");
		// The null check matters because onDestroy releases rankView and sets it to null.
		if (rankView!=null){
			rankView.pause();
		}
	}

	@Override
	public void onBackPressed() {
		// super is not called; saveAndExit saves first and then calls finish itself.
		saveAndExit();
	}

	private void initViews() {
		titleBarCommon.setTitle( "更多资料");
		titleBarCommon.setButtonListeners(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveAndExit();
			}
		},null);
		
		levelLayout = (RelativeLayout) findViewById(R.id.rl_level);
		levelHint = (TextView)findViewById(R.id.tv_level_hint);
		rankView = (RankView) findViewById(R.id.ivRank);
		
		birthdayHint = (TextView)findViewById(R.id.tv_birthday_hint);
		birthdayHint.requestFocus();
		heightHint = (TextView)findViewById(R.id.tv_height_hint);
		marryHint = (TextView)findViewById(R.id.tv_marry_hint);
		cityHint = (TextView)findViewById(R.id.tv_city_hint);
		hospitalLayout = (RelativeLayout) findViewById(R.id.rl_hospital);
		hospitalHint = (TextView)findViewById(R.id.tv_hospital_hint);
		
		// The hospital row is shown only when the current identity mode equals the pregnancy-baby
		// value. In any other mode it is hidden and cannot be clicked.
		if(ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).getIdentifyModelValue() == ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).getIdentifyModelValue_PREGNANCY_BABY())
			hospitalLayout.setVisibility(View.VISIBLE);
		else
			hospitalLayout.setVisibility(View.GONE);
		
		bindClickListeners();
		// UserController is attached only when the store's flag allows it.
		if(CycleSettingsStore.getInstance(getApplicationContext()).isUserControllerEnabled())
			UserController.getInstance().attach(this);
		identityHelper = new IdentityHelper(this, getWindow().getDecorView());
		identityHelper.setup();
		identityHelper.setMode(1);

		((TextView)findViewById(R.id.tv_mode_setting_content)).setTextSize(TypedValue.COMPLEX_UNIT_SP,16);

	}

	private void bindClickListeners() {
		findViewById(R.id.rl_address).setOnClickListener(this);
		levelLayout.setOnClickListener(this);
		findViewById(R.id.rl_birthday).setOnClickListener(this);
		findViewById(R.id.rl_height).setOnClickListener(this);
		findViewById(R.id.rl_marry).setOnClickListener(this);
		findViewById(R.id.rl_city).setOnClickListener(this);
		hospitalLayout.setOnClickListener(this);
	}


	private void loadUserData() {
		try {
			userSettings = CycleSettingsStore.getInstance(getApplicationContext());
			accountManager = AccountManager.getInstance(this);
			//生日
			try {
				birthdayCalendar = (Calendar) Calendar.getInstance().clone();
				String birthday = userSettings.getBirthday();
				if(!StringUtil.isEmpty(birthday)){
					isBirthdaySet = true;
					Date birthdayDate = simpleDateFormatData.parse(birthday);
					birthdayCalendar.setTime(birthdayDate);
					birthdayHint.setText(simpleDateFormatUI.format(birthdayCalendar.getTime()));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			//身高
			float height = userSettings.getHeight();
			// A height of zero or less counts as unset and leaves the layout's default hint. A
			// stored 165.5 shows as "165.5CM", the same form that saveHeight later parses.
			if(height >0)
				heightHint.setText(height + "CM");

			//婚姻
			LogUtils.log(TAG, "mSaver.isUserMerried():" + userSettings.isMarried());
			marryHint.setText(userSettings.isMarried() ? "已婚" : "未婚");
			
			String city = userSettings.getCityName();
			if(!StringUtil.isEmpty(city))
				cityHint.setText(city);
			// Unlike the city, the hospital name is set even when empty, which clears the hint.
			hospitalHint.setText(userSettings.getHospitalName());
			levelHint.setText("LV"+accountManager.getUserLevel());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.rl_level) {
			// The level row opens the account level page in a web view, with a fixed title instead
			// of the page's own title.
			WebViewActivity.enterActivity(getApplicationContext(), WebViewParams.newBuilder()
					.withUrl(AccountUrl.LEVEL.getUrl())
					.withTitle("等级")
					.withIgnoreNight(false)
					.withUseWebTitle(false)
					.withRefresh(false)
					.build());

		} else if (id == R.id.rl_address) {
			ContactWayActivity.enterActivity(this, new OnFinishListener() {
				@Override
				public void onFinish() {
				}
			});
		} else if (id == R.id.rl_marry) {
			// The current status is passed in. The callback result is cast to Boolean, then stored
			// at once and shown, without waiting for saveAndExit.
			MarriageActivity.doIntent(getApplicationContext(), userSettings.isMarried(), new CommonCallback() {
				@Override
				public void onResult(Object result) {
					boolean isMarry = (Boolean) result;
					userSettings.setMarried(isMarry);
					marryHint.setText(isMarry ? "已婚" : "未婚");
				}
			});
		} else if (id == R.id.rl_birthday) {
			showBirthdayPicker();
		} else if (id == R.id.rl_height) {
			showHeightDialog();
		} else if (id == R.id.rl_city) {
			MyCityActivity.enterActivity(this, new OnFinishListener() {
				@Override
				public void onFinish() {
					// The city screen writes to CycleSettingsStore itself, so the hint is reread
					// from the store when that screen finishes. An empty name keeps the previous
					// hint.
					String city = CycleSettingsStore.getInstance(getApplicationContext()).getCityName();
					if(!StringUtil.isEmpty(city))
						cityHint.setText(city);
				}
			});
		}else if(id == R.id.rl_hospital){
			int chosenCityId = CycleSettingsStore.getInstance(getApplicationContext()).getCityId();
			// With a saved city id above zero, the hospital list opens limited to that city.
			// Otherwise the user starts from the province list.
			if (chosenCityId > 0){
				HospitalUiConfig uiConfig = new HospitalUiConfig();
				uiConfig.isSameCity = true;
				HospitalActivity.enterActivity(this, chosenCityId, uiConfig,null);
			} else {
				HospitalProvinceActivity.enterActivity(this);
			}
		}

	}

	private void saveAndExit() {
		try {
			//birthday
			if(birthdayCalendar != null && isBirthdaySet){
				String save = simpleDateFormatData.format(birthdayCalendar.getTime());
				if(!StringUtil.isEqual(save,userSettings.getBirthday())){
					//生日变更
					EventBus.getDefault().post(new BirthdayChangedEvent());
				}
				userSettings.setBirthday(save);
			}
			//个人资料更新后同步
			UserSyncManager.getInstance().syncUserInfo();

			SkinManager.getInstance().notifyChange(-404, "");
			// finish is inside the try, so an exception in any earlier step leaves the activity
			// open.
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void showBirthdayPicker() {
		int myear = birthdayCalendar.get(Calendar.YEAR);
		int mmonth = birthdayCalendar.get(Calendar.MONTH);
		int mday = birthdayCalendar.get(Calendar.DAY_OF_MONTH);
		// The check reads the store, not isBirthdaySet. With no stored birthday, the picker opens
		// at 1990, month index 5, day 15 (15 June, since Calendar months start at 0), even if a
		// date was picked earlier in this visit.
		if(StringUtil.isEmpty(userSettings.getBirthday())){
			myear = 1990;
			mmonth = 5;
			mday = 15;
		}


		Calendar date = Calendar.getInstance();
		date.set(Calendar.YEAR, myear);
		date.set(Calendar.MONTH, mmonth);
		date.set(Calendar.DAY_OF_MONTH, mday);

		// The allowed range runs from 1 January 1900 to the current moment.
		Calendar minCalendar = Calendar.getInstance();
		minCalendar.set(Calendar.YEAR, 1900);
		minCalendar.set(Calendar.MONTH, 0);//java 月份值 = 想要显示月份值 - 1
		minCalendar.set(Calendar.DATE, 1);

		Calendar maxCalendar = Calendar.getInstance();//默认当前日期

		DatePickerDialog picker = new DatePickerDialog(this, date, "选择生日", minCalendar, maxCalendar) {
			@Override
			public void onSelectedResult(boolean param, int year, int month, int day) {
				// The picker's month is 1-based, which is why 1 is subtracted: (1990, 6, 15)
				// becomes 15 June 1990. A negative daysBetween result is rejected with a toast.
				// Otherwise the date only updates birthdayCalendar and the hint; the store is
				// written later by saveAndExit.
				if (param) {
					Calendar cal = (Calendar) Calendar.getInstance().clone();
					cal.set(year, month - 1, day);
					if (DateUtil.daysBetween(cal, Calendar.getInstance()) < 0) {
						ToastUtils.show(ProfileMoreActivity.this, "不能选择未来的日子哦~");
					} else {
						isBirthdaySet = true;
						birthdayCalendar.set(year, month - 1, day);
						birthdayHint.setText(simpleDateFormatUI.format(birthdayCalendar.getTime()));
					}
				}
			}

			@Override
			public void onScrollFinish(int year, int month, int day) {

			}
		};

		picker.show();
	}

	/**
	 * 修改身高时的弹框
	 */
	private void showHeightDialog() {
		// The stored height is only the dialog's starting value. The setButton listener below does
		// nothing; the selection arrives through setOnHeightSelectedListener.
		float defaultHeightF = userSettings.getHeight();
		LogUtils.log("MyProfileActivity", "默认值是" + defaultHeightF);
		
		heightDialog = new HeightPickerDialog(this, defaultHeightF);
		heightDialog.setButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		heightDialog.setOnHeightSelectedListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String firstNum = heightDialog.getIntegerPart();
				String lastNum = heightDialog.getDecimalPart();
				// The hint is built from the dialog's two parts, e.g. "165" and "5" give
				// "165.5CM". saveHeight then parses this text back. The -402 notification fires
				// here and again inside saveHeight, so twice per pick.
				heightHint.setText(firstNum + "." + lastNum + "CM");
				saveHeight();
				SkinManager.getInstance().notifyChange(-402, "");
			}
		});
		
		heightDialog.show();
	}
	
	/**
	 * The height is taken from the hint text, not from the dialog. "CM" is stripped and the rest
	 * parsed as a float. An empty hint returns without saving, and text that does not parse shows
	 * the invalid-height toast.
	 */
	private void saveHeight(){
		String heightS = heightHint.getText().toString();
		if(heightS.equals(""))
			return;
		try {
			Float heightF = Float.valueOf(heightS.replace("CM", ""));
			LogUtils.log(TAG, "heightF：" + heightF);
			userSettings.setHeight(heightF);
			SkinManager.getInstance().notifyChange(-402, "");

		} catch (NumberFormatException e) {
			ToastUtils.showResource(this, R.string.invalid_body_height);
		}
	}
	
	
	@Override
	protected void onDestroy() {
		// identityHelper is torn down before super.onDestroy and rankView after it. rankView is
		// then set to null, so a later null check skips it.
		if(identityHelper!=null)
			identityHelper.destroy();
		super.onDestroy();
		if (rankView!=null){
			rankView.release();
			rankView=null;
		}
	}
	
	
	/**
	 * Named for EventBus's main-thread delivery. It rereads the hospital name from the store, and
	 * an empty name leaves the current hint unchanged.
	 */
	public void onEventMainThread(HospitalChangedEvent msgEvent){
	    String hospital = CycleSettingsStore.getInstance(getApplicationContext()).getHospitalName();
	    if(!StringUtil.isEmpty(hospital))
	    	hospitalHint.setText(hospital);
	}
}
