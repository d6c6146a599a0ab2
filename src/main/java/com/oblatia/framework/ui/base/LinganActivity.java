/*
 * Serves as a base activity that wraps each screen in a shared layout with a title bar. It also
 * applies the status bar, transition animations, a font-scale lock and wide-colour mode, and
 * forwards lifecycle events to a ViewHelper that drives an attached wallet object. onCreate runs
 * its setup steps in a fixed order and logs how long each took. A subclass then calls
 * setContentView, which places its view below the title bar unless custom-layout mode is on.
 * Permission requests store dialog text and listeners in fields that onRequestPermissionsResult
 * reads later to decide which dialog to show before results go to PermissionManager. Pause and
 * resume post UI A/B-test dwell time and show or hide a floating view and a shared "back to app"
 * overlay.
 */
package com.oblatia.framework.ui.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quavolix.crsdk.wallet.library.core.ActivityWallet;
import com.quavolix.crsdk.wallet.library.core.BaseWallet;
import com.quavolix.crsdk.wallet.library.core.ViewHelper;
import com.quavolix.crsdk.wallet.library.core.Wallet;
import com.quavolix.wukong.FunnelDataManager;
import com.quavolix.wukong.track.TouchTracker;
import com.oblatia.app.common.abtest.bean.ABTestBean;
import com.oblatia.app.common.abtest.bean.ABTestPostBean;
import com.oblatia.app.common.alias.ABTestAliasHelper;
import com.oblatia.common.apm.ApmEventManager;
import com.velnenex.framework.base.FrameworkActivity;
import com.oblatia.framework.base.IFrameworkTitleBar;
import com.oblatia.framework.common.AppEnvironment;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.config.ConfigSwitch;
import com.oblatia.framework.context.AppContextProvider;
import com.velnenex.framework.permission.PermissionManager;
import com.oblatia.framework.permission.PermissionsResultAction;
import com.oblatia.framework.skin.SkinUpdateEvent;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.FontScaleController;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.abtest.ABTestManager;
import com.oblatia.framework.ui.abtest.ui.UiABTest;
import com.oblatia.framework.ui.common.TitleBarCommon;
import com.oblatia.framework.ui.configlist.ConfigHelper;
import com.oblatia.framework.ui.filter.ActivityFilter;
import com.oblatia.framework.ui.pay.PayResultHandler;
import com.oblatia.framework.ui.state.UiStateManager;
import com.oblatia.framework.ui.statusbar.StatusBarController;
import com.oblatia.framework.ui.statusbar.StatusBarHelper;
import com.oblatia.framework.ui.touchstatics.TouchStatistics;
import com.oblatia.framework.ui.utils.GaExtraHelper;
import com.oblatia.framework.ui.utils.PermissionDialogHelper;
import com.oblatia.framework.ui.utils.PermissionStateManager;
import com.oblatia.framework.ui.utils.UiABTestHelper;
import com.oblatia.framework.ui.utils.ViewInflationHelper;
import com.oblatia.framework.ui.views.FloatViewUtil;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.meetyoucostplugin.Cost;
import com.oblatia.sdk.common.image.ImageLoader;
import com.oblatia.sdk.core.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * WalletType only types the ViewHelper that receives the wallet lifecycle calls; getWallet exposes
 * that helper's wallet through the Wallet interface.
 */
public class LinganActivity<WalletType extends ActivityWallet> extends
		FrameworkActivity implements Wallet {

	/**
	 * The stored view is offered each key-down event in dispatchKeyEvent before the window sees
	 * it; passing null turns the interception off.
	 */
	public void setInterceptView(View interceptView) {
		mInterceptView = interceptView;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Set in the constructor from the simple class name plus Math.random(), for example
	 * "MainActivity0.4172...", so two instances of the same class get different ids; getUniqueId
	 * returns it.
	 */
	protected final String uniqueId;
	protected ConfigSwitch configSwitch;
	/**
	 * When true, both specialAnimation and finish skip the framework transitions; a subclass has
	 * to set it before onCreate runs, for example in a field initializer, because specialAnimation
	 * reads it during onCreate.
	 */
	protected boolean bUseCustomAnimation = false;
	protected static final String TAG = "LinganActivity";
	/**
	 * Read by initStatusBar both in onCreate and on every skin update; true leaves the status bar
	 * untouched in both cases.
	 */
	protected boolean mNoSetStatusColor = false;
	protected View mInterceptView = null;

	public LinganActivity() {
		uniqueId = getClass().getSimpleName() + Math.random();
	}

	public boolean mForbidenGaPage = false;
	public Context context;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result's data goes to PayResultHandler, whatever the requestCode or resultCode.
		PayResultHandler.getInstance().onActivityResult(data);
	}

	@Override
	public void onBackPressed() {
		// With enableBackPress false the back press is swallowed completely and the activity stays
		// open.
		if(enableBackPress){
			super.onBackPressed();
		}
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate because the superclass restores fragments from this bundle;
		// the saved fragment state has to be removed before that happens.
		fixGcCrash(savedInstanceState);
		List<String> costsTmp = new ArrayList<>();
		// elapsedRealtime is monotonic, so this timestamp is not affected by wall-clock changes,
		// unlike the currentTimeMillis cost timers below.
		mCreateTimeStamp = SystemClock.elapsedRealtime();
		initEventBusAtThread = UiStateManager.getInstance().isEnabled();
		long costTmp = System.currentTimeMillis();
		FunnelDataManager.getInstance().onActivityCreate(getClass().getSimpleName());
		costTmp = System.currentTimeMillis() - costTmp;
		costsTmp.add("FunnelDataManager#onActivityCreate:"+costTmp);
		super.onCreate(savedInstanceState);
		// 适配显示p3颜色的屏幕
		initWideColorSupport();
		long oldTimes5 = System.currentTimeMillis();
		// The wallet gets its onCreate before the base view and title bar exist; its view setup
		// waits until setContentView calls initADWalletView.
		initWalletCreate(savedInstanceState);
		costsTmp.add("initWalletCreate:"+(System.currentTimeMillis() - oldTimes5));
		long oldTimes6 = System.currentTimeMillis();
		context = this;
		specialAnimation();
		costsTmp.add("specialAnimation:"+(System.currentTimeMillis() - oldTimes6));
		long oldTimes7 = System.currentTimeMillis();
		initConfig();
		costsTmp.add("initConfig:"+(System.currentTimeMillis() - oldTimes7));
		long oldTimes8 = System.currentTimeMillis();
		initLayoutInflater();
		costsTmp.add("initLayoutInflater:"+(System.currentTimeMillis() - oldTimes8));
		long oldTimes1 = System.currentTimeMillis();
		// initBaseView has to come before initTitleBar and initStatusBar, since both read
		// titleBarCommon, which only initBaseView assigns.
		initBaseView();
		costsTmp.add("initBaseView:"+(System.currentTimeMillis() - oldTimes1));
		long oldTimes2 = System.currentTimeMillis();
		initTitleBar();
		costsTmp.add("initTitleBar:"+(System.currentTimeMillis() - oldTimes2));
		long oldTimes3 = System.currentTimeMillis();
		initStatusBar();
		costsTmp.add("initStatusBar:"+(System.currentTimeMillis() - oldTimes3));
		long oldTimes4 = System.currentTimeMillis();
		FloatViewUtil.getInstance().init(this);
		costsTmp.add("FloatViewUtil#init:"+(System.currentTimeMillis() - oldTimes4));
		long oldTimes11 = System.currentTimeMillis();
		initUiABTest();
		costsTmp.add("initUiABTest#init:"+(System.currentTimeMillis() - oldTimes11));
		long oldTimes12 = System.currentTimeMillis();
		disableAutoFill();
		costsTmp.add("disableAutoFill#init:"+(System.currentTimeMillis() - oldTimes12));
		// The total adds the funnel call to everything from initWalletCreate onward, so
		// super.onCreate and initWideColorSupport are left out; for example, 3 ms of funnel work
		// and 40 ms of later steps log 43.
		long costs = costTmp + (System.currentTimeMillis() - oldTimes5);
		LogUtils.debug(TAG,"LinganActivity-onCreate-Page耗时：" + costs + " 分布如下：\n" + getCostString(costsTmp));


	}

	/**
	 * Each entry is followed by a newline, so ["a:1","b:2"] becomes "a:1\nb:2\n"; null gives an
	 * empty string.
	 */
	private String getCostString(List<String> costs) {
		if(costs == null){
			return "";
		}
		StringBuilder stringBuilder = new StringBuilder();
		for(String str:costs){
			stringBuilder.append(str).append("\n");
		}
		return stringBuilder.toString();
	}

	@TargetApi(Build.VERSION_CODES.O)
	private void disableAutoFill() {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				if (disableAutoFill) {
					getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		// ViewInflationHelper gets the first chance to build each view. A null result falls back to the
		// platform inflation.
		View view = ViewInflationHelper.getInstance().createView(this, name, context, attrs);
		return view == null ? super.onCreateView(name, context, attrs) : view;
	}

	/**
	 * A new ConfigSwitch is created for each activity instance; subclasses may override this hook,
	 * which runs before the base view exists.
	 */
	@Cost
	protected void initConfig() {
		long oldTimes = System.currentTimeMillis();
		configSwitch = new ConfigSwitch(8);
		LogUtils.info(TAG, "initConfig 耗时：" + (System.currentTimeMillis() - oldTimes));
	}

	@Cost
	private void initStatusBar() {
		// When status-bar checking is on and the theme is not a compat theme, the bar is coloured
		// together with the title bar; every other case goes to StatusBarController. Exceptions
		// are printed, so a failure leaves the bar as it was.
		try {
			long oldTimes = System.currentTimeMillis();
			if (!mNoSetStatusColor) {
				if (AppEnvironment.shouldCheckStatusBar()) {
					if (!StatusBarHelper.INSTANCE.isCompatTheme(this)) {
						setStatusbarGrayWithTitleBar();
					} else {
						StatusBarController.getInstance().applyStatusBar(this);
					}
				} else {
					StatusBarController.getInstance().applyStatusBar(this);
				}
			}
			LogUtils.info(TAG, "initStatusBar 耗时："
					+ (System.currentTimeMillis() - oldTimes));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Cost
	protected void initTitleBar() {
		long oldTimes = System.currentTimeMillis();
		setTitlebarAction();
		LogUtils.info(TAG, "initTitleBar 耗时：" + (System.currentTimeMillis() - oldTimes));
	}

	@Cost
	private void specialAnimation() {
		long oldTimes = System.currentTimeMillis();
		// The opening transition is skipped when the subclass uses custom animation or when
		// Build.MODEL equals "LT26i"; otherwise it plays when SDK_INT is above 4.
		if (!bUseCustomAnimation && !Build.MODEL.equals("LT26i")) {
			if (Build.VERSION.SDK_INT > 4) {
				overridePendingTransition(com.oblatia.framework.ui.R.anim.activity_new_in,
						com.oblatia.framework.ui.R.anim.activity_old_out);
			}
		}
		LogUtils.info(TAG, "specialAnimation 耗时：" + (System.currentTimeMillis() - oldTimes));
	}

	@Override
	protected void onPause() {
		// super.onPause runs first; then the floating view is hidden, the wallet paused, the A/B
		// dwell time posted from the last resume stamp, and the back-app overlay hidden.
		super.onPause();
		long oldTimes = System.currentTimeMillis();
		FloatViewUtil.getInstance().onObjectHidden(this);
		initWallertPause();

		postUIABtestTime();

		hideBackAppView();

		LogUtils.debug(TAG, "LinganActivity-onPause-Page耗时：" + (System.currentTimeMillis() - oldTimes));
	}

	@Override
	protected void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		// Wallet state is written after the framework state, into the same bundle.
		onWalletSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(@androidx.annotation.NonNull Bundle savedInstanceState) {
		// An exception thrown while restoring view state is printed and not rethrown, so the
		// activity carries on without the restored state.
		try {
			super.onRestoreInstanceState(savedInstanceState);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onRestoreInstanceState(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
		try {
			// Same handling for the persistable-state variant: a failure during restore is printed
			// and the activity continues.
			super.onRestoreInstanceState(savedInstanceState, persistentState);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * EventBus delivers this on the main thread; it calls the onSkinUpdate hook and then reapplies
	 * the status bar, except for an activity whose simple class name equals "ReactActivity",
	 * ignoring case.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSkinUpdateEvent(SkinUpdateEvent event) {
		long oldTimes = System.currentTimeMillis();
		onSkinUpdate();
		if (!this.getClass().getSimpleName().equalsIgnoreCase("ReactActivity")) {
			initStatusBar();
		}
		LogUtils.debug(TAG, "LinganActivity-SkinUpdateEvent-Page耗时：" + (System.currentTimeMillis() - oldTimes));
	}

	/**
	 * Empty hook that subclasses override to restyle their own views when the skin changes.
	 */
	protected void onSkinUpdate() {
	}

	/**
	 * baseLayout, titleBarCommon and head_layout are only assigned in base-layout mode, so in
	 * custom-layout mode they stay null and subclasses must check before use.
	 */
	protected RelativeLayout baseLayout;
	protected TitleBarCommon titleBarCommon;
	private View mRootView;
	private boolean mIsCustomLayout;
	private TextView mUiTv;
	@Deprecated
	private View mLine;
    protected LinearLayout head_layout;

	/**
	 * 初始化基础布局
	 */
	@Cost
	private void initBaseView() {
		long oldTimes = System.currentTimeMillis();
		// isCustomLayout is read once here during onCreate, so setCustomLayout(true) has to be
		// called before super.onCreate to take effect.
		if (!isCustomLayout()) {
			LogUtils.debug(TAG, "Cost initBaseView 111");
			mRootView = getLayoutInflater().inflate(
					com.oblatia.framework.ui.R.layout.base_layout, null);
			LogUtils.debug(TAG, "Cost initBaseView 222");
			// Calling super.setContentView bypasses this class's overrides, so the base layout
			// becomes the window content rather than being nested under itself.
			super.setContentView(mRootView);
			LogUtils.debug(TAG, "Cost initBaseView 333");
			baseLayout = (RelativeLayout) mRootView
					.findViewById(R.id.base_layout);
			try {
				// If the lookup or cast fails, the exception is caught and titleBarCommon may stay
				// null, which getTitleBar and setTitlebarAction then see.
				titleBarCommon = (TitleBarCommon) mRootView
						.findViewById(com.oblatia.framework.ui.R.id.head_layout);
				LogUtils.debug(TAG, "Cost initBaseView 444");
				// The title bar inflates its children through the skin ViewFactory's inflater, so
				// skinned attributes apply to it.
				titleBarCommon.setLayoutInflater(ViewFactory.getInstance(getApplicationContext())
						.getLayoutInflater());
				LogUtils.debug(TAG, "Cost initBaseView 555");
				titleBarCommon.requestLayoutHeight();
			} catch (Exception e) {
				e.printStackTrace();
			}
			LogUtils.debug(TAG, "Cost initBaseView 666");
			mLine = findViewById(R.id.line);
			head_layout = (LinearLayout) findViewById(R.id.head_common_layout);
			// A static flag on LinganFragment turns on a label showing the activity's simple class
			// name, aligned to the parent's left edge.
			if (LinganFragment.isShowUiTitle) {
				try {
					mUiTv = (TextView) findViewById(R.id.ui_name);
					LogUtils.debug(TAG, "Cost initBaseView 777");
					mUiTv.setVisibility(View.VISIBLE);
					mUiTv.setBackgroundColor(getResources().getColor(R.color.rcharview_circle_line_purple));
					((RelativeLayout.LayoutParams) mUiTv.getLayoutParams())
							.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					mUiTv.setText(this.getClass().getSimpleName());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		LogUtils.debug(TAG, "Cost initBaseView 999");
		LogUtils.info(TAG, "initBaseView 耗时：" + (System.currentTimeMillis() - oldTimes));
	}

	public boolean isCustomLayout() {
		return mIsCustomLayout;
	}

	public void setCustomLayout(boolean isCustomLayout) {
		mIsCustomLayout = isCustomLayout;
	}

	private void addChildView(View contentView) {
		// baseLayout is null in custom-layout mode, where the view-based setContentView overloads
		// attach the view directly instead.
		if (baseLayout != null) {
			// 初始化基础布局,填充空间大小
			RelativeLayout.LayoutParams normalParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// The content fills the space below head_common_layout, so it never sits under the
			// title bar.
			normalParams.addRule(RelativeLayout.BELOW, R.id.head_common_layout);
			if (contentView != null) {
				baseLayout.addView(contentView, normalParams);
			}
			// The class-name label is raised after every add so later content does not hide it.
			if (mUiTv != null) {
				mUiTv.bringToFront();
			}
		}
	}

	public RelativeLayout getParentView() {
		return baseLayout;
	}

	private Resources mRes;

	@Override
	public Resources getResources() {
		// The font-scale reset happens only when nothing is cached. Later calls return the cached
		// object. setToDefaults resets every configuration field, fontScale included, before the
		// update.
		if (mRes == null) {
			mRes = super.getResources();
			if (FontScaleController.isFixedFontScale()) {
				Configuration config = new Configuration();
				config.setToDefaults();
				mRes.updateConfiguration(config, mRes.getDisplayMetrics());
			}
		}
		return mRes;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// With the font scale locked, a new non-1.0 scale drops the cache so getResources rebuilds
		// it reset to defaults; for example, a system scale of 1.3 goes back to 1.0 before super
		// sees the change.
		if (FontScaleController.isFixedFontScale() && newConfig.fontScale != 1.0f) {
			mRes = null;
			getResources();
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void setContentView(int layoutResID) {

		// Base-layout mode nests the inflated view under the title bar, while custom-layout mode
		// makes it the whole window content; only this int overload then calls initADWalletView,
		// and the View overloads do not.
		if (!isCustomLayout()) {

			LogUtils.debug(TAG, "Cost setContentView 111");
			LayoutInflater inflater = getLayoutInflater();
			LogUtils.debug(TAG, "Cost setContentView 111xxx");
			// Inflating with a null root drops the layout root's own layout params; addChildView
			// supplies match-parent params in their place.
			View contentView = inflater.inflate(layoutResID, null);
			LogUtils.debug(TAG, "Cost setContentView 222");
			addChildView(contentView);
			LogUtils.debug(TAG, "Cost setContentView 333");
		} else {
			LogUtils.debug(TAG, "Cost setContentView 444");
			View contentView = getLayoutInflater().inflate(layoutResID, null);
			LogUtils.debug(TAG, "Cost setContentView 555");
			super.setContentView(contentView);
			LogUtils.debug(TAG, "Cost setContentView 666");
		}
		initADWalletView();
	}



	@Override
	public void setContentView(View contentView) {
		// Without custom layout the view goes under the title bar via addChildView and the wallet
		// view is not initialized here.
		if (isCustomLayout()) {
			super.setContentView(contentView);
		} else {
			addChildView(contentView);
		}
	}

	@Override
	public void setContentView(View contentView, ViewGroup.LayoutParams params) {
		// In the base layout the supplied params are ignored. addChildView builds its own.
		if (isCustomLayout()) {
			super.setContentView(contentView, params);
		} else {
			addChildView(contentView);
		}
	}

	@Override
	public void finish() {
		// The closing transition is set after super.finish, unless the subclass uses custom
		// animation, and only when SDK_INT is above 4.
		super.finish();
		if (!bUseCustomAnimation) {
			if (Build.VERSION.SDK_INT > 4) {
				overridePendingTransition(com.oblatia.framework.ui.R.anim.activity_old_in,
						com.oblatia.framework.ui.R.anim.activity_new_out);
			}
		}
	}

	/**
	 * Set by requestPermissions(Activity, ...) and reset to false after each permission result, so
	 * it applies to one request only.
	 */
	private boolean isShowAppDialog;

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		boolean isShow = false;
		// The dialog logic runs only on API 23 and above; on older versions the results are
		// dispatched directly at the end.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int length = permissions.length;
			ArrayList<String> permissionList = new ArrayList<>();
			for (int i = 0; i < length; i++) {
				String permission = permissions[i];

				// A permission is collected only when the app dialog is enabled, the system would
				// not show a rationale for it, and it was not granted.
				if (isShowAppDialog && !shouldShowRequestPermissionRationale(permission) && grantResults[i]!= PackageManager.PERMISSION_GRANTED) {
					permissionList.add(permission);
				}
			}
			boolean isShowingSetting = PermissionDialogHelper.isShowingSettingDialog();
			// The settings dialog opens only if none is already showing, and the list is emptied
			// first, so the dialog helpers below receive an empty list. For example, a denied
			// CAMERA with no rationale yields [CAMERA], which opens the settings dialog and is
			// then cleared.
			if (!isShowingSetting && permissionList.size() > 0) {
				permissionList.clear();
				PermissionDialogHelper.showSettingDialog(this, dialogClickListener);
			}

			// After setCustomPermissionDialog(true, ...) the custom texts are used; in both
			// branches the callback cancels through dialogClickListener when a dialog was shown,
			// and dispatches the raw results when it was not.
			if(mCustomDialog){
				isShow = PermissionDialogHelper.showCustomPermissionDialog(this, permissionList, new PermissionDialogHelper.dialogResultListener() {
					@Override
					public void onResult(boolean isShow) {
						if(isShow){
							if (dialogClickListener != null) {
								dialogClickListener.onCancle();
							}
						}else{
							PermissionManager.getInstance().dispatchResult(
									permissions, grantResults);
						}
					}
				},mCustomTitle,mCustomContent,mCustomOkButtonText,mCustomCancleButtonText);

			}else{
				isShow = PermissionDialogHelper.showPermissionDialog(this, permissionDialogTitle,
						getPermissionDialogContent, permissionList,
						new PermissionDialogHelper.dialogResultListener() {

							@Override
							public void onResult(boolean isShow) {
								if (isShow) {
									if (dialogClickListener != null) {
										dialogClickListener.onCancle();
									}
								} else {
									PermissionManager.getInstance().dispatchResult(
											permissions, grantResults);
								}
							}
						});
			}

			// The exposure listener learns whether a permission dialog was shown for this result.
			if (mExposurePermissionDialogListener != null) {
				mExposurePermissionDialogListener.onResult(isShow);
			}
		}
		// The state manager is told about every result, including below API 23, where isShow stays
		// false.
		PermissionStateManager.getInstance().onRequestPermissionsResult(permissions, grantResults, isShow);
		isShowAppDialog = false;
		// Results are dispatched here whenever no dialog was shown or there is no click listener
		// to take over.
		if (!isShow || dialogClickListener == null) {
			PermissionManager.getInstance().dispatchResult(permissions,
					grantResults);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		long oldTimes = System.currentTimeMillis();
		// The permission state manager is notified each time the activity comes back from being
		// stopped.
		PermissionStateManager.getInstance().onRestart();
		LogUtils.debug(TAG, "LinganActivity-onRestart-Page耗时：" + (System.currentTimeMillis() - oldTimes));
	}

	@Override
	public String getUniqueId() {
		return uniqueId;
	}

	/**
	 * Shared by every requestPermissions overload, so the latest call's listener wins; onDestroy
	 * clears it.
	 */
	XiuAlertDialog.onDialogClickListener dialogClickListener;
	private String permissionDialogTitle;
	private String getPermissionDialogContent;

	@Deprecated
	public void requestPermissions(String message, String[] permissions,
			PermissionsResultAction callback,
			XiuAlertDialog.onDialogClickListener listener) {
		// Deprecated overload that forwards to the six-argument form with an empty title and the
		// app dialog enabled.
		requestPermissions("", message, permissions, true, callback, listener);
	}


	/**
	 * Stores the listener and texts for onRequestPermissionsResult, but requests through the
	 * Activity-based overload rather than PermissionDialogHelper.
	 */
	public void requestPermissionsWithOld(String dialogTitle, String message, String[] permissions,
								  boolean isShowAppDialog, PermissionsResultAction callback,
								  XiuAlertDialog.onDialogClickListener listener) {
		this.dialogClickListener = listener;
		permissionDialogTitle = dialogTitle;
		getPermissionDialogContent = message;

		requestPermissions(this, permissions, isShowAppDialog, callback);
	}

	@Deprecated
	public void requestPermissions(String dialogTitle, String message,
			String[] permissions, PermissionsResultAction callback,
			XiuAlertDialog.onDialogClickListener listener) {
		requestPermissions(dialogTitle, message, permissions, true, callback,
				listener);
	}

	/**
	 * Leaves the previously stored title and message in place and only replaces the click
	 * listener.
	 */
	@Deprecated
	public void requestPermissions(String[] permissions,
			PermissionsResultAction callback,
			XiuAlertDialog.onDialogClickListener listener) {
		this.dialogClickListener = listener;
		requestPermissions(this, permissions, true, callback);
	}

	/**
	 * The title and message are stored first because onRequestPermissionsResult reads them for the
	 * default explanation dialog; the request itself goes through PermissionDialogHelper.
	 */
	public void requestPermissions(String dialogTitle, String message,
			String[] permissions, boolean isShowAppDialog,
			PermissionsResultAction callback,
			XiuAlertDialog.onDialogClickListener listener) {
		this.dialogClickListener = listener;
		permissionDialogTitle = dialogTitle;
		getPermissionDialogContent = message;
		PermissionDialogHelper.requestPermissions(this, dialogTitle, message, permissions,
				isShowAppDialog, callback, dialogClickListener);
	}

	public void requestPermissions(Activity activity, String[] permissions,
								   boolean isShowAppDialog, PermissionsResultAction callback) {
		// Stored on the activity so onRequestPermissionsResult can see whether app dialogs were
		// wanted for this request.
		this.isShowAppDialog = isShowAppDialog;
		super.requestPermissions(activity, permissions,
								 new PermissionsResultAction() {
									 @Override
									 public void onGranted() {
										 if (callback != null) {
											 callback.onGranted();
										 }
									 }

									 @Override
									 public void onDenied(String permission) {
										 // When app dialogs are off, a denial cancels through
										 // dialogClickListener before the caller's own onDenied
										 // runs.
										 if (!isShowAppDialog) {
											 if (dialogClickListener != null) {
												 dialogClickListener
														 .onCancle();
											 }
										 }
										 if (callback != null) {
											 callback.onDenied(permission);
										 }
									 }
								 });

	}
	@Override
	protected void onDestroy() {
		// The listener is cleared before super.onDestroy; the wallet is torn down afterwards.
		dialogClickListener = null;
		super.onDestroy();
		long oldTimes = System.currentTimeMillis();
		onWalletDestory();
		LogUtils.debug(TAG, "LinganActivity-onDestroy-Page耗时：" + (System.currentTimeMillis() - oldTimes));
	}

	@Override
	protected void onResume() {
		// Only the first resume is recorded, so mResumeTimeStamp marks when loading first finished
		// and later resumes leave it unchanged.
		if(mResumeTimeStamp == 0){
			mResumeTimeStamp = SystemClock.elapsedRealtime();
		}
		super.onResume();
		long oldTimes = System.currentTimeMillis();
		FloatViewUtil.getInstance().onObjectShown(this);
		initWallertResume();

		// This resume time is the starting point for the dwell seconds posted in onPause.
		mUIOnResumeLastTime = System.currentTimeMillis();
		// isShowBackAppTv is static, so setting it affects the overlay on every resumed instance
		// of any subclass.
		if (isShowBackAppTv) {
			showBackAppLayout();
		}
		LogUtils.debug(TAG, "LinganActivity-onResume-Page耗时：" + (System.currentTimeMillis() - oldTimes));
	}
	/**
	 * 是否发布渲染完成
	 * */
	private boolean hasPostRenderFinish = false;


	/**
	 * The render is recorded at most once per instance; later calls return immediately.
	 */
	public void onPageRenderFinished(){
		if(hasPostRenderFinish){
			return;
		}
		long oldTimes = System.currentTimeMillis();
		ApmEventManager.getInstance().recordPageRender(this);
		LogUtils.debug(TAG, "LinganActivity-onPageRenderFinished-Page耗时：" + (System.currentTimeMillis() - oldTimes));
		hasPostRenderFinish = true;
	}

	private void fixGcCrash(Bundle savedInstanceState) {
		try {
			// Skipped when the "disable_activitycrashopt" config is enabled; otherwise the bundle
			// uses this class's loader, so its own parcelables unpack, and the saved
			// support-fragment state is removed so those fragments are not recreated.
			if (savedInstanceState != null && !ConfigHelper.INSTANCE.isEnabled(AppContextProvider.getContext(),"disable_activitycrashopt")) {
				Class clazz = getClass();
				ClassLoader cl = clazz.getClassLoader();
				savedInstanceState.setClassLoader(cl);
				savedInstanceState.remove("android:support:fragments");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Wide-colour-gamut mode is set only when enable is true, the API is 26 or above, and
	 * ImageLoader reports that the display supports it.
	 */
	public void setSupportWidColor(boolean enable) {
		try {
			if (enable
					&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				boolean support = ImageLoader.getInstance()
						.isDisplaySupported(getApplicationContext());
				if (support) {
					getWindow().setColorMode(
							ActivityInfo.COLOR_MODE_WIDE_COLOR_GAMUT);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initWideColorSupport() {
		try {
			// Wide colour is tried only when ActivityFilter.shouldShow returns false for this
			// activity.
			if (!ActivityFilter.getInstance().shouldShow(this)) {
				setSupportWidColor(ImageLoader.getInstance().isWideColorSupported());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public TitleBarCommon getTitleBar() {
		return titleBarCommon;
	}

	/**
	 * Colours the status bar with R.color.black_f and adjusts it together with the title bar.
	 */
	public void setStatusbarGrayWithTitleBar() {
		StatusBarHelper.INSTANCE.setStatusBarWithTitleBar(this, titleBarCommon,
				getResources().getColor(R.color.black_f));
	}

	protected void setTitlebarAction() {
		if (titleBarCommon != null) {
			// In test mode a long press on the title bar opens LogTimeTool for this activity.
			if (ConfigManager.getInstance(this).isTestMode()) {
				titleBarCommon.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View view) {
						LogTimeTool.getInstance().show(LinganActivity.this);
						return true;
					}
				});
			}
			if (titleBarCommon.getLeftButtonView() != null) {
				// The left title-bar button calls finish, so it also plays the closing transition.
				titleBarCommon.getLeftButtonView().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
			}
		}
	}

	/**
	 * Returns an empty string when there is no title bar, for example in custom-layout mode.
	 */
	public String getActivityTitle() {
		if (titleBarCommon != null) {
			return titleBarCommon.getTitleStr();
		} else {
			return "";
		}
	}

	@Cost
	private void initWalletCreate(Bundle savedInstanceState) {
		// Each wallet wrapper below checks ignoreWallet first, so overriding it to return true
		// skips every wallet call.
		if(!ignoreWallet()){
			helper.onCreate(savedInstanceState);
		}
	}

	@Cost
	private void initADWalletView() {
		if(!ignoreWallet()){
			helper.initView();
		}
	}

	@Cost
	private void initWallertResume() {
		if(!ignoreWallet()){
			helper.onResume();
		}

	}


	@Cost
	private void initWallertPause() {
		if(!ignoreWallet()){
			helper.onPause();
		}

	}

	private void onWalletDestory() {
		if(!ignoreWallet()){
			// onDestroyView runs on every destroy, while onDestroy runs only when the activity is
			// finishing, so a recreation tears down only the wallet's view.
			helper.onDestroyView();
			if(isFinishing()){
				helper.onDestroy();
			}
		}
	}

	private void onWalletSaveInstanceState(Bundle outState) {
		long oldTimes = System.currentTimeMillis();
		if(!ignoreWallet()){
			helper.onSave(outState);
		}
		LogUtils.debug(TAG, "LinganActivity-onWalletSaveInstanceState-Page耗时：" + (System.currentTimeMillis() - oldTimes));
	}

	/**
	 * Built in the field initializer with this activity, so it exists before onCreate calls
	 * initWalletCreate.
	 */
	private ViewHelper<WalletType> helper = new ViewHelper<>(this);
	View mBackAppView;

	protected boolean ignoreWallet(){
		return false;
	}

	@Override
	public BaseWallet<Activity> getWallet() {
		return helper.getWallet();
	}

	/**
	 * 是否是上报
	 */
	private boolean hasABTestExpKey = false;
	private boolean hasABTestTimeKey = false;
	private UiABTest mUiABTest;
	private ABTestBean.ABTestAlias mUiABTestAlias = null;


	@Cost
	private void initUiABTest() {
		// Dwell reporting is enabled only when exp_key is non-empty; only then is the experiment
		// alias looked up for postUIABtestTime.
		mUiABTest = UiABTestHelper.getUiABTest(this);

		hasABTestExpKey = mUiABTest != null && !TextUtils.isEmpty(mUiABTest.exp_key);
		hasABTestTimeKey = mUiABTest != null && !TextUtils.isEmpty(mUiABTest.time_key);

		if(hasABTestExpKey){
			if (mUiABTest != null) {
				mUiABTestAlias = ABTestAliasHelper.getAlias(this, mUiABTest.exp_key);
			}

		}
	}

	@Cost
	private void postUIABtestTime() {
		// ui 设置进入和离开时间
		if (hasABTestExpKey) {
			ABTestPostBean abtestBean = new ABTestPostBean();
			abtestBean.experiment = mUiABTestAlias;
			abtestBean.action = 2;
			// The metric name falls back to "time" when time_key is empty; the value is whole
			// seconds since the last resume, so 12,345 ms becomes "12" by integer division.
			abtestBean.name = hasABTestTimeKey ? mUiABTest.time_key : "time";
			abtestBean.value = ((System.currentTimeMillis() - mUIOnResumeLastTime) / 1000) + "";
			// The extras start from buildGaExtra, add pageName and any test params (which can
			// overwrite earlier keys), and then drop the "abtest" key.
			HashMap<String, Object> extra = buildGaExtra();
			extra.put("pageName", getClass().getSimpleName());
			if (mUiABTest.params != null){
				extra.putAll(mUiABTest.params);
			}
			extra.remove("abtest");
			abtestBean.params = extra;
			ABTestManager.getInstance(this).postABTestData(abtestBean);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The intercept view's onKeyDown gets each dispatched key-down event once. Returning true
		// consumes the event before the window sees it.
		if (mInterceptView != null && event.getAction() == KeyEvent.ACTION_DOWN
				&& mInterceptView.onKeyDown(event.getKeyCode(), event)) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		try {
			// Touch statistics and the tracker see the event before the views do; an exception is
			// logged and the event is reported as not handled.
			TouchStatistics.getInstance().onTouchEvent(this, event);
			TouchTracker.onTouch();
			return super.dispatchTouchEvent(event);
		} catch (Exception e) {
			LogUtils.error(TAG, "dispatchTouchEvent error :" + e.getStackTrace());
			return false;
		}
	}

	/**
	 * Subclasses can override this to change both analytics extras and the extras posted with A/B
	 * dwell time.
	 */
	public HashMap<String, Object> buildGaExtra() {
		return GaExtraHelper.buildGaExtra(this);
	}

	private long mUIOnResumeLastTime = 0;
	/**
	 * ACTIVITY生成的时间戳
	 */
	private long mCreateTimeStamp = 0;
	/**
	 * ACTIVITY加载完的时间戳
	 */
	private long mResumeTimeStamp = 0;

	/**
	 * True by default; a subclass has to call setDisableAutoFill before super.onCreate, since
	 * disableAutoFill reads it only once there.
	 */
	private boolean disableAutoFill = true;

	// 是否支持back键
	public boolean enableBackPress = true;
	public void setDisableAutoFill(boolean disableAutoFill) {
		this.disableAutoFill = disableAutoFill;
	}

	public static boolean isShowBackAppTv = false;

	private void showBackAppLayout() {
		// The overlay is inflated once per activity and added to android.R.id.content at the
		// bottom, above a dp_value_120 margin; later resumes only bring it to the front and show
		// it again.
		if (mBackAppView == null) {
			FrameLayout mFrameLayout = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
			mBackAppView = ViewFactory.getInstance(this).getLayoutInflater().inflate(R.layout.layout_back_app, null);
			mBackAppView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The click starts the launcher's main entry in a new task with
					// FLAG_ACTIVITY_RESET_TASK_IF_NEEDED, then hides the overlay.
					Intent in = new Intent(Intent.ACTION_MAIN);
					in.addCategory(Intent.CATEGORY_LAUNCHER);
					in.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(in);
					hideBackAppView();
				}
			});
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.BOTTOM;
			lp.bottomMargin = (int) getResources().getDimension(R.dimen.dp_value_120);
			mFrameLayout.addView(mBackAppView, lp);
			mBackAppView.bringToFront();
			mBackAppView.setVisibility(View.VISIBLE);
		} else {
			mBackAppView.bringToFront();
			mBackAppView.setVisibility(View.VISIBLE);
		}
	}

	private void hideBackAppView() {
		// Hiding happens 200 ms later and only if the overlay is visible; the runnable checks
		// again for null before hiding.
		if (mBackAppView != null && mBackAppView.getVisibility() == View.VISIBLE) {
			mBackAppView.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mBackAppView != null) {
						mBackAppView.setVisibility(View.GONE);
					}
				}
			}, 200);
		}
	}


	/**
	 * Told after each permission result on API 23 and above whether a permission dialog was shown.
	 */
	private ExposurePermissionDialogListener mExposurePermissionDialogListener = null;

	protected void setExposurePermissionDialogListener(ExposurePermissionDialogListener listener) {
		mExposurePermissionDialogListener = listener;
	}

	/**
	 * A non-static inner class, so each listener instance is tied to an enclosing activity.
	 */
	public abstract class ExposurePermissionDialogListener {

		abstract public void onResult(boolean showDialog);

	}

	/**
	 * Read only by onRequestPermissionsResult; setCustomPermissionDialog sets all five fields
	 * together.
	 */
	private boolean mCustomDialog = false;
	private String mCustomTitle = "";
	private String mCustomContent = "";
	private String mCustomOkButtonText = "";
	private String mCustomCancleButtonText = "";

	protected void setCustomPermissionDialog(boolean isCustom,String customTitle,String customContent,String customOkButtonText,String customCancleButtonText){
		mCustomDialog = isCustom;
		mCustomTitle = customTitle;
		mCustomContent = customContent;
		mCustomCancleButtonText = customCancleButtonText;
		mCustomOkButtonText = customOkButtonText;
	}

	/**
	 * 布局中的line线
	 *
	 * @param visibility
	 */
	@Deprecated
	protected void setLineVisible(int visibility) {
		// mLine is found only in base-layout mode, so this does nothing in custom-layout mode.
		if (mLine != null) {
			mLine.setVisibility(visibility);
		}
	}



}
