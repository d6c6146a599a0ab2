/*
 * Central singleton that lazily builds the calendar's managers (ModeManager, PregnancyManager,
 * RecordManager, MenstrualManager, PregnancyDateHelper) from the application context returned by
 * AppContextProvider, all sharing one OnCalendarListener. It reacts to the system date-change
 * broadcast and to EventBus events by reloading period data and queuing background refresh tasks.
 * It passes mode, date and pregnancy changes on to registered CalendarModeChangeListener objects.
 * getTodayRecommendation combines the managers' dates and flags into a JSON string for the home
 * page's cycle reminder card. initialize must run before listeners can be added, since it creates
 * the listener list. Many of the getters near the end are further names that return the same
 * lazily built managers.
 */
package com.velnenex.calendar.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.accessibility.AccessibilityManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblatia.app.common.event.LoginSyncSuccessEvent;
import com.oblatia.app.common.util.AppEventDispatcher;
import com.oblatia.app.common.util.ListUtils;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.ui.base.BaseController;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.calendar.api.ApiUrl;
import com.velnenex.calendar.event.IntHolder;
import com.velnenex.calendar.listener.CalendarControllerListener;
import com.velnenex.calendar.listener.OnCalendarListener;
import com.velnenex.calendar.mananger.MenstrualManager;
import com.velnenex.calendar.mananger.ModeManager;
import com.velnenex.calendar.mananger.PregnancyDateHelper;
import com.velnenex.calendar.mananger.PregnancyManager;
import com.velnenex.calendar.mananger.PregnancyStatusHelper;
import com.velnenex.calendar.mananger.RecordManager;
import com.velnenex.calendar.model.CalendarModel;
import com.velnenex.calendar.model.HomeToolTodayCanDu;
import com.velnenex.calendar.model.MenstrualModel;
import com.velnenex.calendar.sync.SyncManager;
import com.velnenex.calendar.util.AssetJsonReader;
import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.calendar.util.DateUtils;
import com.velnenex.calendar.util.LinkUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CalendarController extends BaseController {
	private static final String TAG = "CalendarController";

    /**
     * Null until initialize runs, so until then add and remove are ignored and every notify method
     * returns at once. LinkedList keeps registration order and accepts the same listener twice.
     */
    private List<CalendarModeChangeListener> listeners;

	/**
	 * Set by initialize. If it is still null when a manager is first built, getListener puts a
	 * CalendarControllerListener here, and managers built before initialize keep that default.
	 */
	private OnCalendarListener listener;

	private ModeManager periodManager;
	
	private PregnancyManager modeManager;
	
	private RecordManager cycleManager;

	/**
	 * Cached result of detectHighTextContrast; stays false until that method succeeds at least
	 * once.
	 */
	private boolean highTextContrastEnabled;
	
	private MenstrualManager calendarManager;
	
	private PregnancyDateHelper reminderManager;

	public interface CalendarModeChangeListener {
        /**
         * 模式变更的时候调用此方法
         *
         * @param flag
         */
        void onCalenderModeChange(boolean flag);

        /**
         * 常规日历变更时调用
         *
         * @param visible
         */
        void onNormalCalendarChange(boolean visible);

        /**
         * 孕期模式变更时调用此方法
         */
        void onPregnancyModeChanged(int mode);

        /**
         * 日期改变的时候调用此方法
         */
        void onDateChanged();
    }

	public static CalendarController getInstance() {
        return SingletonHolder.instance;
    }

    static class SingletonHolder {
        /**
         * The holder class, and with it the instance, is initialized on the first getInstance
         * call, and JVM class initialization creates it once.
         */
        static CalendarController instance = new CalendarController();
    }
    
    public CalendarController() {
    	EventBus.getDefault().register(this);
    }
    
    public void initialize(Context context, OnCalendarListener listener) {
    	// Uses the application context from getContext(), as does the receiver registration below;
    	// the context argument plays no part here.
    	HttpHelper.init(getContext(),true, "UTF-8");
        this.listener = listener;
        // Each call registers a fresh receiver, so calling initialize twice makes every date
        // change handled twice.
        registerDateChangedReceiver(getContext());
        // The list is created only once, so listeners added before a repeated initialize are kept.
        if (listeners == null) {
            listeners = new LinkedList<>();
        }
    }
    
    /**
     * 跟随日期变化时监听
     *
     * @param context
     */
    private void registerDateChangedReceiver(Context context) {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
            BroadcastReceiver myReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    LogUtils.logDebugFormatted(TAG, "日期改变广播>>" + intent.getAction());
                    if (Intent.ACTION_DATE_CHANGED.equals(intent.getAction())) {
                            // The period data reload is requested first, then scheduleDataRefresh
                            // queues the background refresh on the receiving context.
                            getCalendarManager().loadMenstrualAsync(context,
                                new CalendarControllerPanelCallback(this));
                        scheduleDataRefresh(context);
                    }
                }
            };
            context.registerReceiver(myReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
	 * 侦测系统是否开启高对比度文字
	 */
	public void detectHighTextContrast(){
		try {
			Context context = AppContextProvider.getContext();
			AccessibilityManager am = (AccessibilityManager)context.getSystemService(Context.ACCESSIBILITY_SERVICE);
			// Reads the platform's private mIsHighTextContrastEnabled field by reflection. A
			// missing field, a null value (unboxing) or a non-Boolean value throws, the exception
			// is caught, and the previous cached value is kept.
			Field f = Class.forName("android.view.accessibility.AccessibilityManager")
					.getDeclaredField("mIsHighTextContrastEnabled");
			f.setAccessible(true);
			highTextContrastEnabled = (Boolean) f.get(am);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 是否开启了高对比度文字
	 * @return
	 */
	public boolean isHighTextContrastEnabled(){
		return highTextContrastEnabled;
	}
	
	/**
	 * Built on first use with the current context and getListener(); later calls return the same
	 * instance even if either has changed since.
	 */
	public RecordManager getCycleManager() {
		if (cycleManager == null) {
			cycleManager = new RecordManager(getContext(), getListener());
		}
		return cycleManager;
	}

	/**
	 * 重置经期以及周期数据
	 */
	public void resetAll() {
		// The mode change comes first; switchAccount then reloads each manager's database, marks
		// the period end as set and resets sync state.
		getPeriodManager().changeMode(0);
		checkModeEnabled(0);
		switchAccount();

	}

	/**
	 * 根据孕期状态修正当前应用模式
	 */
	public void fixApplicationMode() {
		// Three outcomes: pregnancy not ended gives mode 1. Pregnancy ended while the mode manager
		// still reports pregnant mode gives mode 3 if a baby is recorded as born, else 0. Any
		// other case leaves the mode as it is.
		if (!getModeManager().isPregnancyEnded()) {
			LogUtils.logInfo("SyApplication", "fixApplicationMode-->修复为孕期模式");
			getPeriodManager().changeMode(1);
		} else if (getPeriodManager().isPregnantMode()) {
			LogUtils.logInfo("SyApplication", "fixApplicationMode-->修复为一般模式");
			if (getModeManager().hasBabyBorn()) {
				getPeriodManager().changeMode(3);
			} else {
				getPeriodManager().changeMode(0);
			}
		}
	}
	
	/**
	 * 通知经期数据变更
	 */
	public void notifyMenstrualDataChange(){
		submitLocalTask("menstrualDataChange", new CalendarTask(this));
	}
	
	/**
	 * 模式更换之后刷新
	 * @param holder
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
    public void onIdentifyEvent(IntHolder holder) {
		// Runs on the main thread. It dispatches code -1239 with an empty payload, then reloads
		// the analysis manager's data; a failure in that reload is logged and does not end the
		// handler.
		LogUtils.logDebugFormatted(TAG, "-->IdentifyEvent MODE_CHANGE");
		AppEventDispatcher.getInstance().dispatch(-1239, "");

		try {
			AnalysisController.getInstance().getLoveManager().loadData(0, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	
	/**
	 * 登录账号之后重新加载数据库数据
	 *
     */
	@Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSynSucessEvent(LoginSyncSuccessEvent event) {
		
		// A null event, or a missing application context, skips the refresh.
		if(event == null){
			return;
		}
		if(getContext()!=null){
			scheduleDataRefresh(getContext());
		}
    }
	
	/**
	 *  切换帐号时更新所有数据
	 */
	public void switchAccount(){
		getCalendarManager().reloadDatabase();
		getModeManager().reloadDatabase();
        getCycleManager().resetDbHelper();
		getCalendarManager().setEndSet(true);
		SyncManager.getInstance(getContext()).resetSync();
	}
	
	public void scheduleDataRefresh(final Context context) {
        try {
            // Errors while queuing are logged and swallowed, so callers never see them.
            ThreadUtil.runTask(context, "", new PregnancyEndTimeTask(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	public void refresh() {
        getCycleManager().clearCache();
		clearPromotionState();
			
	}
	private void clearPromotionState() {
        CalendarPreferences.getInstance().clearShowedModePromotionLifeTime(getContext());
    }
	
	/**
	 * 通知模式变更
	 *
	 * @param flag
	 */
	public void notifyCalendarModeChange(Context mContext, boolean flag) {
		// Unlike the other notify methods, a listener's exception is not caught here, so it ends
		// the loop and reaches the caller. The mContext argument is not used.
		if (listeners == null) {
			return;
		}
		// size() is read on each pass, so a listener that removes itself during its callback
		// shifts the next one into its index, and that next listener is skipped.
		for(int index = 0; index < listeners.size(); index++){
			CalendarModeChangeListener v = listeners.get(index);
			if (v != null)
			v.onCalenderModeChange(flag);
		}
        
	}
	
	/**
	 * 日历模式发生变更，刷新界面
	 *
	 * @param visible
	 */
	public void notifyNormalCalendarChange(boolean visible) {
		// Same loop as notifyCalendarModeChange, but each callback is wrapped, so a failing
		// listener is logged and the rest are still called.
		if (listeners == null) {
			return;
		}
		for(int index = 0; index < listeners.size(); index++){
			CalendarModeChangeListener v = listeners.get(index);
			if (v != null)
			try {
				v.onNormalCalendarChange(visible);
			}catch ( Exception e ) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 日期发生变更，刷新界面
	 */
	public void notifyDateChanged() {
		if (listeners == null) {
			return;
		}
		for(int index = 0; index < listeners.size(); index++){
			CalendarModeChangeListener v = listeners.get(index);
			if (v != null)
			try {
				v.onDateChanged();

			}catch ( Exception e ) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * 孕期模式变更时调用
	 *
	 * @param mStatus
	 */
	public void notifyPregnancyModeChanged(int mStatus) {
		if (listeners == null) {
			return;
		}
		for(int index = 0; index < listeners.size(); index++){
			CalendarModeChangeListener v = listeners.get(index);
			if (v != null)
			try {
				v.onPregnancyModeChanged(mStatus);
			}catch ( Exception e ) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Does nothing before initialize has created the list; null entries are accepted and skipped
	 * when notifying.
	 */
	public void addModeChangeListener(CalendarModeChangeListener l) {
		if (listeners != null)
			listeners.add(l);
	}
	
	/**
	 * LinkedList.remove drops only the first matching entry, so a listener added twice stays
	 * registered once.
	 */
	public void removeModeChangeListener(CalendarModeChangeListener l) {
		if (listeners != null)
			listeners.remove(l);
	}
	
	/**
	 * Both period-manager getters return null while getContext() is null and retry on the next
	 * call; the mContext argument is not used.
	 */
	public ModeManager getPeriodManagerFor(Context mContext) {
        if (periodManager == null && getContext() != null) {
            periodManager = new ModeManager(getContext(), getListener());
        }
        return periodManager;
    }
	
	public ModeManager getPeriodManager() {
        if (periodManager == null && getContext() != null) {
            periodManager = new ModeManager(getContext(), getListener());
        }
        return periodManager;
    }
	
	public OnCalendarListener getListener() {
        if (listener == null) {
			listener = new CalendarControllerListener();
        }
        return listener;
    }
	
	
	/**
	 * Same lazy pattern as getCycleManager; the many MenstrualManager-returning getters below all
	 * hand back this one cached instance.
	 */
	public MenstrualManager getCalendarManager() {
        if (calendarManager == null) {
        	calendarManager = MenstrualManager.create(getContext(), getListener());
        }
        return calendarManager;
    }
	
	public PregnancyDateHelper getReminderManager() {
        if (reminderManager == null) {
        	reminderManager = new PregnancyDateHelper(getContext(), getListener());
        }
        return reminderManager;
    }
	
	public PregnancyManager getModeManager() {
        if (modeManager == null) {
        	// The instance from PregnancyManager.getInstance is cached, so this controller keeps
        	// the first one it receives.
        	modeManager = PregnancyManager.getInstance(getContext());
        }
        return modeManager;
    }
	
	/**
	 * 经期、孕期与记录三方都支持该模式时返回 true
	 */
	private boolean checkModeEnabled(int mode) {
		boolean flag = false;
		try {
			// All three checks run before any is tested, so each manager is queried even when an
			// earlier flag is false. Any exception yields false.
			boolean menstrualFlag = getCalendarManager().checkFeatureEnabled(mode);
			boolean pregnancyFlag = getModeManager().checkPregnancyFlag(mode);
			boolean recordEnabled = getCycleManager().isRecordEnabled(mode);
			
			// The nesting is a plain AND: true only when all three flags are true.
			if (recordEnabled) {
				 if (pregnancyFlag) {
					 if (menstrualFlag) {
						flag = true;
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public Context getContext() {
		return AppContextProvider.getContext();
	}
	
	/**
	 * 首页的周期提醒文案使用
	 * 
	 * @param audit 文案字数上限
	 * @return
	 */
	public String getTodayRecommendation(int audit) {
		// Returns null without a context, or when the first branch finds period data but no
		// suggested start. Returns "" when no branch builds an object; otherwise a JSON string
		// whose id is 5 and recomm_type is 15.
		Context mContext = getContext();
		if (mContext == null) {
			return null;
		}
		JSONObject obj = null;
		// Default text for every type-1 card below.
		String text = "大姨妈来了";

		Calendar today = Calendar.getInstance();
		Calendar start = PregnancyStatusHelper.getPregnancyWindowStart();
		Calendar suggestStart = getCalendarManager().getSuggestedStart();
		Calendar endOrToday = getCalendarManager().getLatestEndOrToday();

		Calendar mInitDate = getReminderManager().getStartCalendar();
		Calendar mNextYearDate = null;

		if (mInitDate != null) {
			// Cloned so that adding a year shifts only the copy and mInitDate keeps the start
			// date.
			mNextYearDate = (Calendar) mInitDate.clone();
			mNextYearDate.add(Calendar.YEAR, 1);
		}

		final int circle = getCalendarManager().getMenstrualCircle();
		// The day status steers the branches below: -2 sends the method to the last else, and the
		// values 0, 1, 2, 3 and 5 select particular cards.
		final int status = CalendarHelper.getDayStatusForDate(getContext(), Calendar.getInstance());

		if (!getPeriodManager().isPregnantMode() && start != null
				&& DateUtils.daysBetween(start, today) >= 5 && endOrToday != null
				&& getInstance().getCalendarManager().isEndSet()
				&& DateUtils.daysBetween(endOrToday, today) > 0) {
			// Within this branch the period card is chosen first, and shouldRemind, checked
			// afterwards, replaces it with the type-1 card when it holds.
			if (getCalendarManager().hasMenstrual()) {
				// Cleared before the suggestStart check, so the switch is reset even when the
				// method then returns null.
				getCalendarManager().clearClickYimaSwitch();
				if (suggestStart == null) {
					return null;
				}
				// Example: with circle 28 and daysBetween returning 70, gap is 42, which is at
				// least 28, so type 3 is built with the count 42 / 28 = 1. A result of 50 gives
				// gap 22 and the plain type-1 card.
				int gap = DateUtils.daysBetween(suggestStart, today) - circle;
				if (gap >= circle) {
					obj = buildRecommendJson(5, 15,
							3, "近" + gap / circle + "次大姨妈未记录", "去记录", null, null, null);
				} else {
					obj = buildRecommendJson(5, 15,
							1, text, null, null, null, null);
				}

			}
            if (shouldRemind(today, mInitDate, mNextYearDate, status)) {
				obj = buildRecommendJson(5, 15,
						1, text, null, null, null, null);
            }

		} else if (shouldRemind(today, mInitDate, mNextYearDate, status)) {
			obj = buildRecommendJson(5, 15, 1,
					text, null, null, null, null);
		} else if (status != -2 && getCalendarManager().hasMenstrual()) {
			if (status == 2
					&& !getCalendarManager().isEndSet()
					&& suggestStart != null
					&& DateUtils.daysBetween(suggestStart, today) < circle
					&& DateUtils.daysBetween(suggestStart, today) >= getCalendarManager()
							.getMenstrualDuration() - 1) {
				text = "大姨妈走喽";
                obj = buildRecommendJson(5, 15, 2,
                        text, null, null, null, null);

			} else if (getCalendarManager().isEndSet()
					&& endOrToday != null
					&& DateUtils.daysBetween(endOrToday, today) >= 0
					&& getCalendarManager().isClickYimaSwitchOn()
					&& !getCalendarManager().isYimaScoreShown()) {
				String title = "本次经期得分";
				int score = AnalysisController.getInstance().getScoreManager().getScore();
				// Negative scores are shown as 0, e.g. -3 becomes "0".
				String valueScore = String.valueOf(score < 0 ? 0 : score);
				obj = buildRecommendJson(5, 15, 4,
						title, valueScore, "MY:///record/analyze/menses", null,
						null);
			} else if (getCalendarManager().isEndSet()
					&& endOrToday != null
					&& DateUtils.daysBetween(endOrToday, today) == 0
					&& getCalendarManager().isYimaScoreShown()) {
                // Needs daysBetween(endOrToday, today) to be exactly 0 with the score already
                // shown, whereas the score card before it takes any value of 0 or more while the
                // score is not yet shown.
                String[] cando = getSuggestionTexts(audit,
						getPeriodManager().getMode(), 2);
				obj = buildRecommendJson(5, 15, 6,
						null, null, "MY:///TodaySuggestion",
						cando[0], cando[1]);
			} else if (status == 1
					|| status == 3) {
				String title = "明日怀孕几率";
				obj = buildRecommendJson(5, 15,
						5, title, null, "MY:///record/analyze/ooxx", null, null);
			}  else if (status == 2
					&& !getCalendarManager().isEndSet()
					&& suggestStart != null
					&& DateUtils.daysBetween(suggestStart, today) >= 0
					&& DateUtils.daysBetween(suggestStart, today) <= getCalendarManager()
							.getMenstrualDuration() - 1) {
                String[] cando = getSuggestionTexts(audit,
						getPeriodManager().getMode(), 1);
				obj = buildRecommendJson(5, 15, 6,
						null, null, "MY:///TodaySuggestion",
						cando[0], cando[1]);
			} else if (status == 0
					&& getCalendarManager().isEndSet()
					&& start != null
					&& DateUtils.daysBetween(today, start) > 5
					&& suggestStart != null
					&& DateUtils.daysBetween(suggestStart, today) > 0) {
                String[] cando = getSuggestionTexts(audit,
						getPeriodManager().getMode(), 4, 3);
				obj = buildRecommendJson(5, 15, 6,
						null, null, "MY:///TodaySuggestion",
						cando[0], cando[1]);
			}
		} else {
			// Reached when status is -2 or there is no period data.
			obj = buildRecommendJson(5, 15, 1,
					text, null, null, null, null);
		}
		return (obj != null ? obj.toJSONString() : "");
	}

	private String[] getSuggestionTexts(int audit, int identify, int... s) {
		MenstrualModel m = getCalendarManager().getLatestMenstrual();

		String[] cando = new String[2];
		String candoText = null;
		String cannotdoText = null;

		// The asset is read and parsed on every call. A null or empty parse result skips the whole
		// block, including the counter update, and returns an array of two nulls.
		String json = AssetJsonReader.read(getContext(), "home_tool_today_cando");
		List<HomeToolTodayCanDu> homeToolCando = JSON.parseArray(json,HomeToolTodayCanDu.class);
		List<String> cando_list = new ArrayList<>();
		List<String> cannt_do_list = new ArrayList<>();

		if (homeToolCando != null && homeToolCando.size() > 0) {
			for (HomeToolTodayCanDu can : homeToolCando) {
				if (s != null && s.length > 0) {
					for (int menstrual : s) {
						// An entry contributes when its identify equals the mode passed in and its
						// menstrual value equals one of the keys; each comma-separated text within
						// the audit length is added.
						if (can.getIdentify() == identify
								&& can.getMenstrual() == menstrual) {
							String ok[] = can.getCando().split(",");
							String no[] = can.getCannotdo().split(",");
							addTextsWithinLimit(audit, cando_list, ok);
							addTextsWithinLimit(audit, cannt_do_list, no);
						}
					}
				}
			}

			// The two counters from incrementCandoCounts choose texts by modulo. Example: a count
			// of 7 with 3 candidates picks index 7 % 3 = 1, so the text changes as the count
			// grows.
			int[] ints = getCalendarManager().incrementCandoCounts(m);
			int mCandoCount = ints[0];
            int mNotcandoCount = ints[1];

            if (cando_list.size() > 0) {
                candoText = cando_list.get(mCandoCount % cando_list.size());
            }
            if (cannt_do_list.size() > 0) {
                cannotdoText = cannt_do_list.get(mNotcandoCount % cannt_do_list.size());
            }

            cando[0] = candoText;
            cando[1] = cannotdoText;
		}
		return cando;
	}

    /**
     * 将符合长度的文案添加到指定集合
     *
     * @param audit    字数
     * @param destList 指定集合
     * @param scrSets  原数据集
     */
    private void addTextsWithinLimit(int audit, List<String> destList, String[] scrSets) {
        // A null or empty source, or a null destination, adds nothing. Entries that StringUtils
        // treats as null are skipped. Length is counted in chars.
        if (scrSets == null || scrSets.length <= 0 || destList == null) {
            return;
        }
        for (String temp : scrSets) {
            if (!StringUtils.isNull(temp) && temp.length() <= audit) {
                destList.add(temp);
            }
        }
    }

	/**
	 * True only in postpartum mode when either rule below holds. Both rules are evaluated, and
	 * either one is enough.
	 */
	private boolean shouldRemind(Calendar today, Calendar start,
			Calendar nextYearDate, final int status) {
		boolean flag = false;
		if (getPeriodManager().isPostpartumMode()
				&& status == 5 && start != null
				&& DateUtils.daysBetween(start, today) > 0 && nextYearDate != null
				&& DateUtils.daysBetween(today, nextYearDate) >= 0) {
			flag = true;
		}
		// The rules sit on opposite sides of the year-later date. The first needs
		// daysBetween(today, nextYearDate) >= 0 plus status 5. This one needs
		// daysBetween(nextYearDate, today) > 0 plus no period recorded after start.
		if (getPeriodManager().isPostpartumMode()
				&& start != null
				&& (getInstance().getCalendarManager()
						.getNextMenstrualAfter(start) == null)
				&& nextYearDate != null
				&& DateUtils.daysBetween(nextYearDate, today) > 0) {
			flag = true;
		}
		return flag;
	}

	private JSONObject buildRecommendJson(int id, int recommType, int type,
			String title, String rText, String redirectUrl, String cando,
			String cannotdo) {
		// id, recomm_type and type are always written. Each string key is added only when
		// ListUtils.isEmpty reports a value, so callers pass null for fields a card lacks.
		JSONObject jObj = new JSONObject();
		jObj.put("id", id);
		jObj.put("recomm_type", recommType);
		jObj.put("type", type);
		if (!ListUtils.isEmpty(title))
			jObj.put("title", title);
		if (!ListUtils.isEmpty(rText))
			jObj.put("r_text", rText);
		if (!ListUtils.isEmpty(redirectUrl))
			jObj.put("redirect_url", redirectUrl);
		if (!ListUtils.isEmpty(cando))
			jObj.put("cando", cando);
		if (!ListUtils.isEmpty(cannotdo))
			jObj.put("cannotdo", cannotdo);
		return jObj;
	}
	
	public boolean deleteUserDatabase(String userName, int userId) {
		// Example: name "user" with userId 7 gives "user7.db"; a userId of 0 or less drops the
		// number, giving "user.db". Returns Context.deleteDatabase's result.
		return getContext().deleteDatabase(userName + (userId <= 0 ? "" : userId) + ".db");
	}
	
	public void onH5Event(ApiUrl url) {
		// Any exception, including the one from a null url, is logged and swallowed.
		try {
			String apiUrl = url.getUrl();
			toH5Webview(apiUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void toH5Webview(String url) {
		LinkUtils.open(getContext(), url);
	}
	
	public String getSourceType() {
		return "1";
	}
	
	/**
	 * Returns the first entry whose status is not -1 and that CalendarHelper.isSameDayOfMonth
	 * matches to calendar. models must not be null, and an empty list returns null.
	 */
	public CalendarModel findModelForDate(Calendar calendar, List<CalendarModel> models) {
		CalendarModel model = null;
		int count = models.size();
		for (int index = 0; index < models.size(); index++) {
			CalendarModel hModel = models.get(index);
			if (CalendarHelper.isSameDayOfMonth(calendar, hModel.calendar)
					&& hModel.status != -1) {
				model = hModel;
				break;
			}
		}

		// Example: statuses [0, 2, -1] with no day match return the entry with status 2, and [-1,
		// -1] return the last entry.
		if (model == null) {
            int endIndex = count - 1;
			// The backward scan examines every entry down to index 0. If it finds nothing, the last entry is
			// returned whatever its status.
			for (int index = endIndex; index >= 0; index--) {
				CalendarModel hModel = models.get(index);
				if (hModel.status != -1) {
					model = hModel;
					break;
				}
			}
			if (model == null && count != 0) {
                model = models.get(endIndex);
            }
		}
		return model;
	}
	

	// The managers under the names the calendar's screens use.

	public MenstrualManager getMenstrualManager() {
		return getCalendarManager();
	}

	public MenstrualManager getMenstrualController() {
		return getCalendarManager();
	}

	public PregnancyManager getPregnancyManager() {
		return getModeManager();
	}

	public PregnancyManager getPregnancyController() {
		return getModeManager();
	}

	public RecordManager getRecordManager() {
		return getCycleManager();
	}

	public RecordManager getRecordController() {
		return getCycleManager();
	}

	public ModeManager getModeController() {
		return getPeriodManager();
	}

	public ModeManager getIdentityManager() {
		return getPeriodManager();
	}

	public PregnancyDateHelper getBabyManager() {
		return getReminderManager();
	}

	public PregnancyDateHelper getBabyInfoManager() {
		return getReminderManager();
	}

	public PregnancyDateHelper getUserSettings() {
		return getReminderManager();
	}

	public PregnancyDateHelper getDateRangeController() {
		return getReminderManager();
	}

	public PregnancyDateHelper getLactationManager() {
		return getReminderManager();
	}

	public PregnancyDateHelper getMotherModeManager() {
		return getReminderManager();
	}

	public PregnancyDateHelper getBabyModeManager() {
		return getReminderManager();
	}

	/**
	 * volatile so that a value set on one thread is seen by a thread that reads it later.
	 */
	private volatile boolean needRefresh;

	/** Marks the month pages stale; the calendar redraws them when it is shown again. */
	public void setNeedRefresh(boolean needRefresh) {
		this.needRefresh = needRefresh;
	}

	public boolean isNeedRefresh() {
		return needRefresh;
	}

	/** The mood part of the analysis (records and sample records) lives in the period manager. */
	public MenstrualManager getMoodAnalysis() {
		return getMenstrualManager();
	}

	/** Opens one of the app's help/explanation pages (ApiUrl) in the in-app browser. */
	public void openUrl(com.velnenex.calendar.api.ApiUrl url) {
		// A null url is ignored. Unlike onH5Event, this path goes through LinkUtils.openUrl with
		// no exception guard.
		if (url == null) {
			return;
		}
		com.velnenex.calendar.util.LinkUtils.openUrl(getContext(), url.getUrl());
	}

	/** The date helper, which gives today's date. */
	public PregnancyDateHelper getDateManager() {
		return getReminderManager();
	}

	/** The user's profile settings (height in centimetres, ...). */
	public com.velnenex.menstrualcycle.data.CycleSettingsStore getUserManager() {
		// Fetched from CycleSettingsStore on each call, not cached in this controller.
		return com.velnenex.menstrualcycle.data.CycleSettingsStore.getInstance(getContext());
	}

	/** The mode settings, which decide the panels shown (see ModeManager.isPaperHidden). */
	public ModeManager getSetting() {
		return getPeriodManager();
	}

	/** The app mode, which decides the events offered in the mood diary (getRunningStatus). */
	public ModeManager getRunningStatusManager() {
		return getPeriodManager();
	}

	// The settings under the names the app's setting screens call.

	/** The period settings (duration, cycle) live in the period manager. */
	public MenstrualManager getSettings() {
		return getCalendarManager();
	}

	public MenstrualManager getCurrentSettings() {
		return getCalendarManager();
	}

	public MenstrualManager getPeriodModel() {
		return getCalendarManager();
	}

	/** The pregnancy dates the mode screen shows. */
	public PregnancyManager getUserInfo() {
		return getModeManager();
	}

	public com.velnenex.calendar.sync.SyncManager getSyncStatus() {
		return com.velnenex.calendar.sync.SyncManager.getInstance(getContext());
	}

	/** A setting changed: the month pages are drawn again. */
	public void setChanged(boolean changed) {
		setNeedRefresh(changed);
	}

	/** Stores the first day of the week and redraws the calendar. */
	public void setSundayFirst(Context context, boolean sundayFirst) {
		// The context argument is not used.
		CalendarPreferences.getInstance().setSundayEnabled(sundayFirst);
		setNeedRefresh(true);
	}

	public CalendarSettingController getSettingController() {
		return CalendarSettingController.getInstance();
	}
}
