/*
 * Keeps the calendar's small persisted flags and counters, such as week start, guide and
 * mode-promotion flags, daily explain state, tip counts, per-user state and a launch count. Most
 * values live in the private "data_saver" preferences, reached through a lazily created shared
 * instance. The rest go through SharedPrefUtil with a Context supplied by the caller. Writes to
 * data_saver use commit, so they finish before the setter returns. Several keys carry a suffix
 * (today's date, the version name, the user id or a biz value), which scopes the value to that
 * day, version or account.
 */
package com.velnenex.calendar.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblatia.app.common.support.UserManager;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.storage.SharedPrefUtil;
import com.oblatia.framework.util.AppUtil;
import com.velnenex.calendar.util.DateFormatUtil;

import java.util.Calendar;

public class CalendarPreferences {

	private static final String SP_NAME = "data_saver";

	/**
	 * Created on the first getInstance call; the public constructor still allows other instances
	 * over the same file.
	 */
	private static CalendarPreferences instance;

	private Context context;
	private SharedPreferences preferences;

	public static CalendarPreferences getInstance() {
		if (instance == null) {
			instance = new CalendarPreferences();
		}
		return instance;
	}

	public CalendarPreferences() {
		// The application Context is kept so that the per-user keys can look up the user id
		// without needing a caller Context.
		context = AppContextProvider.getContext();
		preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	private SharedPreferences.Editor getEditor() {
		return preferences.edit();
	}

	/**
	 * Suffix for per-day keys: today formatted as year-month-day without zero padding. A value
	 * stored under it reads back as its default on the next day.
	 */
	private String getDateKey() {
		Calendar calendarNow = (Calendar) Calendar.getInstance().clone();
		return DateFormatUtil.getInstance().format("yyyy-M-d", calendarNow);
	}

	/**
	 * 星期日作为一周开始 or 星期一
	 */
	public void setSundayEnabled(boolean b) {
		getEditor().putBoolean("issunday", b).commit();
	}

	/**
	 * 星期日开启：星期天作为一周开始
	 */
	public boolean isSundayEnabled() {
		// Defaults to true, so a user who never chose starts the week on Sunday.
		return preferences.getBoolean("issunday", true);
	}

	/**
	 * 首页小贴士是否可展示
	 */
	public boolean canShowGuide(Context mContext) {
		// The key includes the version name, so after an app update the guide shows again until
		// disableGuide runs for that version.
		return SharedPrefUtil.getBoolean(mContext, "canShowGuide" + AppUtil.getVersionName(mContext), true);
	}

	/**
	 * 禁用首页引导
	 */
	public void disableGuide(Context mContext) {
		SharedPrefUtil.putBoolean(mContext, "canShowGuide" + AppUtil.getVersionName(mContext), false);

	}

	/**
	 * 经期，备孕，怀孕 切换 解释
	 */
	public void setExplainCount(int count) {
		getEditor().putInt("explainCount" + getDateKey(), count).commit();
	}

	public int getExplainCount() {
		// Falls back to 0 on each new day because the key carries today's date.
		return preferences.getInt("explainCount" + getDateKey(), 0);
	}

	/**
	 * 经期，备孕，怀孕 切换 解释
	 */
	public void setExplainVisible(boolean visible) {
		
		getEditor().putBoolean("explainVisible" + getDateKey(), visible).commit();
	}

	/**
	 * 经期，备孕，怀孕 切换 解释
	 */
	public boolean isExplainVisible() {
		return preferences.getBoolean("explainVisible" + getDateKey(), false);
	}

	/**
	 * 任务体温小贴士，点击个数
	 */
	public void setTiwenShowCount(Context mContext, int count) {
		SharedPrefUtil.putInt("show_tiwen_count", count, mContext);
	}

	public int getTiwenShowCount(Context mContext) {
		// Defaults to 1 when no count has been stored.
		return SharedPrefUtil.getInt("show_tiwen_count", mContext, 1);
	}

	/**
	 * 任务排卵小贴士，点击个数
	 */
	public void setPailuanShowCount(Context mContext, int count) {
		SharedPrefUtil.putInt("show_pailuan_count", count, mContext);
	}

	public int getPailuanShowCount(Context mContext) {
		return SharedPrefUtil.getInt("show_pailuan_count", mContext, 1);
	}


	/**
	 * 添加过记录
	 */
	public void setFirstRecordTime(boolean isFirstRecordTime) {
		// The key includes the current user id, so each account keeps its own flag; the reader's
		// default is true.
		getEditor().putBoolean("isFirstRecordTime" + UserManager.getInstance().getUserId(context), isFirstRecordTime)
				.commit();
	}

	/**
	 * 添加过记录
	 */
	public boolean isFirstRecordTime() {
		return preferences.getBoolean("isFirstRecordTime" + UserManager.getInstance().getUserId(context), true);
	}

	/**
	 * 记录状态
	 */
	public void setNewXinqing(boolean is) {
		getEditor().putBoolean("new_xinqing", is)
				.commit();
	}

	/**
	 * 判断用户是否是新心情
	 */
	public boolean isNewXinqing() {
		return preferences.getBoolean("new_xinqing", true);
	}

	/**
	 * 是否弹过模式选择
	 */
	public boolean isShowedModePromotion(Context mContext) {
		return SharedPrefUtil.getBoolean(mContext, "showed_mode_promotion", false);
	}

	/*
	 * 设置过模式选择
	 */
	public void setShowedModePromotion(Context mContext, boolean v) {
		SharedPrefUtil.putBoolean(mContext, "showed_mode_promotion", v);
	}

	/**
	 * 用户登录后，该用户是否弹过模式选择
	 */
	public boolean isShowedModePromotionLifeTime(Context mContext) {
		return SharedPrefUtil.getBoolean(mContext, "showed_mode_promotion_life_time", false);
	}

	public void setShowedModePromotionLifeTime(Context mContext, boolean v) {
		SharedPrefUtil.putBoolean(mContext, "showed_mode_promotion_life_time", v);
	}

	public void clearShowedModePromotionLifeTime(Context mContext) {
		// Removes the key directly from the "sy_pref" file with commit, rather than going through
		// SharedPrefUtil.
		SharedPreferences firstLoginSp = mContext.getSharedPreferences("sy_pref", mContext.MODE_PRIVATE);
		SharedPreferences.Editor firstLoginEd = firstLoginSp.edit();
		firstLoginEd.remove("showed_mode_promotion_life_time");
		firstLoginEd.commit();
	}


	/**
	 * 当前登录用户是否禁用用户
	 */
	public int getUserDisuseState() {
		// Returns -1 when nothing has been stored for the current biz value.
		return preferences.getInt("is_user_disuse" + UserInfoHelper.getBizIntValue(context), -1);
	}

	public void setUserDisuseState(int state) {
		getEditor().putInt("is_user_disuse" + UserInfoHelper.getBizIntValue(context), state)
				.commit();
	}


	/***
	 *3.1 启动次数
	 */
	private static final String SP_APP_V_LAUNCHED_TIMES = "APP_V3.1_LAUNCHED_TIMES";

	public int getLaunchedTimes() {
		int launchedTimes = preferences.getInt(SP_APP_V_LAUNCHED_TIMES, 0);
		return launchedTimes;
	}

	/**
	 * 启动次数加一
	 */
	public void incrementLaunchedTimes() {
		// Reads, adds one and commits: with no stored value the first call writes 1, and the next
		// call writes 2.
		int launchedTimes = preferences.getInt(SP_APP_V_LAUNCHED_TIMES, 0) + 1;
		getEditor().putInt(SP_APP_V_LAUNCHED_TIMES, launchedTimes).commit();

	}

}
